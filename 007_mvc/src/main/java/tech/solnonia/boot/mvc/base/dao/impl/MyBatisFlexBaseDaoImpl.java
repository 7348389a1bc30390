/*
 * Implements the generic DAO on a MyBatis-Flex BaseMapper. Entity reads and writes delegate to the
 * injected mapper, and the VO methods reuse those reads, converting each result through toVo. The
 * VO class is taken from the subclass's type arguments when the instance is built. A subclass must
 * therefore bind V to a concrete class with a no-arg constructor.
 */
package tech.solnonia.boot.mvc.base.dao.impl;

import com.mybatisflex.core.BaseMapper;
import com.mybatisflex.core.paginate.Page;
import com.mybatisflex.core.query.QueryWrapper;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.stereotype.Service;

import tech.solnonia.boot.mvc.base.dao.BaseDao;
import tech.solnonia.boot.mvc.base.page.Pagination;
import tech.solnonia.boot.mvc.base.query.ConditionBuilder;

/**
 * ORM 处理器实现. Abstract: each DAO is a subclass that names its types and carries its own
 * {@code @Service}.
 *
 * @param <E>  Entity 数据库实体对象
 * @param <V>  VO Entity
 * @param <ID> 主键类型
 */
@Service
public abstract class MyBatisFlexBaseDaoImpl<E, V, ID extends Serializable> implements BaseDao<E, V, ID> {

  /**
   * Injected by its generic type, so a mapper bean for BaseMapper of the subclass's entity type
   * must exist.
   */
  @Autowired
  private BaseMapper<E> mapper;

  /**
   * The VO class, the second type argument that the subclass gives.
   */
  @SuppressWarnings("unchecked")
  private final Class<V> voClass = (Class<V>) GenericTypeResolver.resolveTypeArguments(getClass(), MyBatisFlexBaseDaoImpl.class)[1];

  /**
   * The entity's same-named properties copied into a new VO; null stays null.
   */
  protected V toVo(E entity) {
    if (entity == null) {
      return null;
    }
    // Creates the VO through its no-arg constructor, then copies properties whose names and types
    // match; VO-only properties keep their defaults.
    V vo = BeanUtils.instantiateClass(voClass);
    BeanUtils.copyProperties(entity, vo);
    return vo;
  }

  @Override
  public int save(E entity) {
    return mapper.insert(entity);
  }

  @Override
  public E getById(ID id) {
    return mapper.selectOneById(id);
  }

  @Override
  public V getVoById(ID id) {
    return toVo(getById(id));
  }

  @Override
  public List<E> findAll() {
    return mapper.selectAll();
  }

  @Override
  public List<V> findAllVos() {
    // Stream.toList returns an unmodifiable list.
    return findAll().stream().map(this::toVo).toList();
  }

  @Override
  public List<E> findListByConditions(ConditionBuilder<E> conditions) {
    // The map returned by build() becomes the query condition.
    return mapper.selectListByMap(conditions.build());
  }

  @Override
  public Pagination<E> findPageByConditions(int pageNo, int pageSize, ConditionBuilder<E> conditions) {

    Page<E> paginate = mapper.paginate(pageNo, pageSize, QueryWrapper.create(conditions.build()));

    // Page number and size echo the request; only the records and the total come from the mapper's
    // Page.
    Pagination<E> pagination = new Pagination<>();
    pagination.setRecords(paginate.getRecords());
    pagination.setTotal(paginate.getTotalRow());
    pagination.setPageSize(pageSize);
    pagination.setPageNo(pageNo);

    return pagination;
  }

  @Override
  public Pagination<E> findPageByConditions(int pageNo, ConditionBuilder<E> conditions) {
    // Uses the page size that a new Pagination starts with as the default.
    return findPageByConditions(pageNo, new Pagination<E>().getPageSize(), conditions);
  }

  @Override
  public List<V> findVoListByConditions(ConditionBuilder<E> conditions) {
    return findListByConditions(conditions).stream().map(this::toVo).toList();
  }

  @Override
  public int update(E entity) {
    return mapper.update(entity);
  }

  @Override
  public int delete(E entity) {
    return mapper.delete(entity);
  }

}
