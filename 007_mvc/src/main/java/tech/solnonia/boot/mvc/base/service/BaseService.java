package tech.solnonia.boot.mvc.base.service;

import java.io.Serializable;
import java.util.List;

/**
 * BaseService
 *
 */
public interface BaseService<T> {

    /**
     * Update
     *
     * @param entity Entity objects, default non-null fields passed in
     * @return the number of records affected
     */
    int update(T entity);

    /**
     * Modify by unique primary key
     *
     * @param entity Entity objects, default non-null fields passed in
     * @return the number of rows affected
     */
    int updateById(T entity);

    /**
     * Query by unique primary key
     *
     * @param id pk
     * @return Entity
     */
    T getById(Serializable id);

    /**
     * Generic type T is erased at runtime, so the entity class is passed explicitly for
     * implementations that need it.
     */
    T selectById(Serializable id, Class<T> tClass);

    List<T> listByQuery(Serializable query, Class<T> tClass);
}
