package tech.solnonia.boot.mvc.base.dao;

import java.io.Serializable;
import java.util.List;

import tech.solnonia.boot.mvc.base.page.Pagination;
import tech.solnonia.boot.mvc.base.query.ConditionBuilder;

/**
 * Generic data-access contract. E is the stored entity, V its VO or DTO form, and ID the primary
 * key type. The paged lookup takes the caller's page number and page size and returns records with
 * paging info.
 */
public interface BaseDao<E, V, ID extends Serializable> {

  /**
   * 保存
   *
   * @param entity
   * @return
   */
  int save(E entity);

  /**
   * 根据id获取
   *
   * @param id
   * @return
   */
  E getById(ID id);

  /**
   * 根据id获取
   *
   * @param id
   * @return
   */
  V getVoById(ID id);

  /**
   * 查询所有
   *
   * @return
   */
  List<E> findAll();

  /**
   * 查询所有
   *
   * @return
   */
  List<V> findAllVos();

  /**
   * 条件查询
   *
   * @param conditions
   * @return
   */
  List<E> findListByConditions(ConditionBuilder<E> conditions);

  /**
   * 条件查询 分页
   *
   * @param pageNo     当前页
   * @param pageSize   每页数据大小
   * @param conditions 条件
   * @return
   */
  Pagination<E> findPageByConditions(int pageNo, int pageSize, ConditionBuilder<E> conditions);

  /**
   * 条件查询 分页
   *
   * @param pageNo     当前页
   * @param conditions 条件
   * @return
   */
  Pagination<E> findPageByConditions(int pageNo, ConditionBuilder<E> conditions);

  /**
   * 条件查询
   *
   * @param conditions
   * @return
   */
  List<V> findVoListByConditions(ConditionBuilder<E> conditions);

  /**
   * 更新
   *
   * @param entity
   * @return
   */
  int update(E entity);

  /**
   * 删除
   *
   * @param entity
   * @return
   */
  int delete(E entity);

}
