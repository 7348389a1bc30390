package tech.solnonia.boot.mvc.base.dao;

import com.mybatisflex.core.BaseMapper;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

/**
 * Mapper
 *
 * @param <T>  实体类
 * @param <V>  VO 或者 DTO
 * @param <ID> 主键类型
 */
@Repository
public interface BaseMapperFlex<T, V, ID extends Serializable> extends BaseMapper<T> {
}
