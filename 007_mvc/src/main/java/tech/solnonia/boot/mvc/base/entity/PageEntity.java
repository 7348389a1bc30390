package tech.solnonia.boot.mvc.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paging fields: the records of one page, the number of all matching records, the 1-based page
 * number and the page size (1 and 10 unless set), and the page links.
 */
public class PageEntity<T> implements Serializable {

  private List<T> records;

  private long total;

  private int pageNo = 1;

  private int pageSize = 10;

  private Integer pageCount;

  private Integer nextPage;

  private Integer prevPage;

  public List<T> getRecords() {
    return records;
  }

  public void setRecords(List<T> records) {
    this.records = records;
  }

  public long getTotal() {
    return total;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public Integer getPageCount() {
    return pageCount;
  }

  public void setPageCount(Integer pageCount) {
    this.pageCount = pageCount;
  }

  public Integer getNextPage() {
    return nextPage;
  }

  public void setNextPage(Integer nextPage) {
    this.nextPage = nextPage;
  }

  public Integer getPrevPage() {
    return prevPage;
  }

  public void setPrevPage(Integer prevPage) {
    this.prevPage = prevPage;
  }
}
