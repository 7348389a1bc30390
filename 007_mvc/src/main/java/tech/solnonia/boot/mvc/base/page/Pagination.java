package tech.solnonia.boot.mvc.base.page;

import java.io.Serial;
import java.util.List;

import tech.solnonia.boot.common.page.PageData;
import tech.solnonia.boot.mvc.base.entity.PageEntity;

/**
 * Pagination
 */
public class Pagination<T> extends PageEntity<T> implements PageData<T> {

   /**
    * Every setter below hands its argument to the parent setter and returns this, so calls chain,
    * e.g. new Pagination<T>().records(list).total(42).pageNo(1).pageSize(10).
    */
   @Serial
   private static final long serialVersionUID = 5667581479357773267L;

   /**
    * Set the list of records
    */
   public Pagination<T> records(List<T> records) {
      super.setRecords(records);
      return this;
   }

   /**
    * Setting the total number of records
    */
   public Pagination<T> total(long total) {
      super.setTotal(total);
      return this;
   }

   /**
    * Set the current page
    */
   public Pagination<T> pageNo(int pageNo) {
      super.setPageNo(pageNo);
      return this;
   }

   /**
    * Setting Page Size
    */
   public Pagination<T> pageSize(int pageSize) {
      super.setPageSize(pageSize);
      return this;
   }

   /**
    * Total number of pages
    */
   public Pagination<T> pageCount(Integer pageCount) {
      // pageCount, nextPage and prevPage take Integer, so null passes through to the parent;
      // nothing here derives them from total and pageSize.
      super.setPageCount(pageCount);
      return this;
   }

   /**
    * The next page.
    */
   public Pagination<T> nextPage(Integer nextPage) {
      super.setNextPage(nextPage);
      return this;
   }

   /**
    * Previous page
    */
   public Pagination<T> prevPage(Integer prevPage) {
      super.setPrevPage(prevPage);
      return this;
   }

}
