package tech.solnonia.boot.mvc.base.entity;

/**
 * ORM 访问参数<br>
 */
public class BaseEntity extends PageEntity {

  /**
   * 排序
   */
  private String orderBy;

}
