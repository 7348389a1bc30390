package tech.solnonia.boot.common.page;

/**
 * A page of records; Response carries one in r_page.
 *
 * @param <T> record type
 */
public interface PageData<T> {
}
