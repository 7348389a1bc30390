/*
 * Collects SQL condition fragments in an ordered map and renders them into a WHERE string.
 * Condition methods build clause text through addCondition and store it under the column name,
 * while ordering, grouping, EXISTS and date clauses put the whole clause in the key with a null
 * value. Method-reference overloads call the column function with null to get the name. and, or
 * and orOther fold another builder's map in, and buildSql walks the map in insertion order,
 * joining "key value" pairs with AND. Chaining methods return this same builder, so a chain shares
 * one map.
 */
package tech.solnonia.boot.mvc.base.query;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.sf.jsqlparser.JSQLParserException;

/**
 * Conditions live in a LinkedHashMap keyed by column or clause text, so a second condition under
 * the same key replaces the first, and iteration order is insertion order.
 */
public class ConditionBuilder<T> {
   /**
    * Values are clause text produced by a condition lambda, a raw value (the "_2" keys of between
    * and the two-argument addCondition), a nested Map under "OR", or null for clauses held
    * entirely in the key.
    */
   private final Map<String, Object> conditions = new LinkedHashMap<>();
   /**
    * Set only by the three-argument String overload of addCondition, so the Function overloads,
    * the two-argument overload and direct map writes leave it on an earlier key; read by the
    * BiFunction applyLast.
    */
   private String lastAddedConditionKey;

   /**
    * Example: eq("age", 5) calls this with a lambda that ignores v, so the map gains "age" -> "age
    * = :age" and lastAddedConditionKey becomes "age".
    */
   public ConditionBuilder<T> addCondition(String column, BiFunction<String, Object, Object> condition, Object value) {
      // The condition function receives the column; its result, not value, is what gets stored
      // under column.
      conditions.put(column, condition.apply(column, value));
      lastAddedConditionKey = column; // Update the last added condition key
      return this;
   }

   /**
    * Does not move lastAddedConditionKey, so a later BiFunction applyLast still extends the
    * condition added before this one.
    */
   public ConditionBuilder<T> addCondition(String column, Object value) {
      conditions.put(column, value);
      return this;
   }


   /**
    * After gt("age", 18) this turns "age > :age" into "age > :age AND " plus the lambda's result
    * for "age". With no earlier String-keyed addCondition nothing changes; the stored value must
    * be non-null because toString is called on it.
    */
   public ConditionBuilder<T> applyLast(BiFunction<String, Object, Object> condition, Object value) {
      if (lastAddedConditionKey != null) {
         String lastCondition = conditions.get(lastAddedConditionKey).toString();
         conditions.put(lastAddedConditionKey, lastCondition + " AND " + condition.apply(lastAddedConditionKey, value).toString());
      }
      return this;
   }

   public ConditionBuilder<T> addCondition(Function<T, String> columnFunction, BiFunction<String, Object, Object> condition, Object value) {
      // columnFunction receives null, not an entity, so it must return a name without
      // dereferencing its argument, as a lambda like t -> "age" does.
      String column = columnFunction.apply(null);
      conditions.put(column, condition.apply(column, value));
      return this;
   }

   // Equals condition
   public ConditionBuilder<T> eq(String column, Object value) {
      return addCondition(column, (c, v) -> c + " = :" + c, value);
   }

   // Not equals condition
   public ConditionBuilder<T> ne(String column, Object value) {
      return addCondition(column, (c, v) -> c + " <> :" + c, value);
   }

   // Greater than condition
   public ConditionBuilder<T> gt(String column, Object value) {
      return addCondition(column, (c, v) -> c + " > :" + c, value);
   }

   // Greater than or equals condition
   public ConditionBuilder<T> ge(String column, Object value) {
      return addCondition(column, (c, v) -> c + " >= :" + c, value);
   }

   // Less than condition
   public ConditionBuilder<T> lt(String column, Object value) {
      return addCondition(column, (c, v) -> c + " < :" + c, value);
   }

   // Less than or equals condition
   public ConditionBuilder<T> le(String column, Object value) {
      return addCondition(column, (c, v) -> c + " <= :" + c, value);
   }

   // Between condition
   public ConditionBuilder<T> between(String column, Object value1, Object value2) {
      // between("age", 18, 30) leaves "age" -> "age BETWEEN :age_1 AND :age_2" and "age_2" -> 30;
      // value1 reaches the lambda but is not kept, and lastAddedConditionKey ends on "age_2".
      return addCondition(column, (c, v) -> c + " BETWEEN :" + c + "_1 AND :" + c + "_2", value1).addCondition(column + "_2", (c, v) -> value2, null);
   }

   // Not between condition
   public ConditionBuilder<T> notBetween(String column, Object value1, Object value2) {
      return addCondition(column, (c, v) -> c + " NOT BETWEEN :" + c + "_1 AND :" + c + "_2", value1).addCondition(column + "_2", (c, v) -> value2, null);
   }

   // Like condition
   public ConditionBuilder<T> like(String column, String value) {
      // The value is wrapped as "%value%" before reaching the lambda, which ignores it; a null
      // value becomes "%null%" by string concatenation.
      return addCondition(column, (c, v) -> c + " LIKE :" + c, "%" + value + "%");
   }

   // Function-based condition methods
   public ConditionBuilder<T> eq(Function<T, String> column, Object value) {
      return addCondition(column, (c, v) -> c + " = :" + c, value);
   }

   public ConditionBuilder<T> ne(Function<T, String> column, Object value) {
      return addCondition(column, (c, v) -> c + " <> :" + c, value);
   }

   public ConditionBuilder<T> gt(Function<T, String> column, Object value) {
      return addCondition(column, (c, v) -> c + " > :" + c, value);
   }

   public ConditionBuilder<T> ge(Function<T, String> column, Object value) {
      return addCondition(column, (c, v) -> c + " >= :" + c, value);
   }

   public ConditionBuilder<T> lt(Function<T, String> column, Object value) {
      return addCondition(column, (c, v) -> c + " < :" + c, value);
   }

   public ConditionBuilder<T> le(Function<T, String> column, Object value) {
      return addCondition(column, (c, v) -> c + " <= :" + c, value);
   }

   public ConditionBuilder<T> between(Function<T, String> column, Object value1, Object value2) {
      // The second key function wraps column, so both calls pass null and yield the name and the
      // name plus "_2".
      return addCondition(column, (c, v) -> c + " BETWEEN :" + c + "_1 AND :" + c + "_2", value1)
            .addCondition(t -> column.apply(t) + "_2", (c, v) -> value2, null);
   }

   public ConditionBuilder<T> notBetween(Function<T, String> column, Object value1, Object value2) {
      return addCondition(column, (c, v) -> c + " NOT BETWEEN :" + c + "_1 AND :" + c + "_2", value1)
            .addCondition(t -> column.apply(t) + "_2", (c, v) -> value2, null);
   }

   public ConditionBuilder<T> like(Function<T, String> column, String value) {
      return addCondition(column, (c, v) -> c + " LIKE :" + c, "%" + value + "%");
   }

   public ConditionBuilder<T> isNull(Function<T, String> column) {
      return addCondition(column, (c, v) -> c + " IS NULL", null);
   }

   public ConditionBuilder<T> isNotNull(Function<T, String> column) {
      return addCondition(column, (c, v) -> c + " IS NOT NULL", null);
   }

   public ConditionBuilder<T> in(Function<T, String> column, Object... values) {
      // values arrives as an Object[], but only the "c IN :c" text from the lambda is stored.
      return addCondition(column, (c, v) -> c + " IN :" + c, values);
   }

   public ConditionBuilder<T> notIn(Function<T, String> column, Object... values) {
      return addCondition(column, (c, v) -> c + " NOT IN :" + c, values);
   }

   public ConditionBuilder<T> inSql(Function<T, String> column, String subQuery) {
      // subQuery is spliced into the clause text unchanged.
      return addCondition(column, (c, v) -> c + " IN (" + subQuery + ")", null);
   }

   public ConditionBuilder<T> notInSql(Function<T, String> column, String subQuery) {
      return addCondition(column, (c, v) -> c + " NOT IN (" + subQuery + ")", null);
   }

   /**
    * putAll replaces the value of any key both builders share, and since this is a LinkedHashMap
    * such a key keeps its original position.
    */
   public ConditionBuilder<T> and(ConditionBuilder<T> conditionBuilder) {
      // Merges the other builder's conditions into this one
      conditions.putAll(conditionBuilder.build());
      return this;
   }

   /**
    * There is a single "OR" key, so a second or or orOther call replaces the first; buildSql
    * renders the nested map through its toString.
    */
   public ConditionBuilder<T> or(ConditionBuilder<T> conditionBuilder) {
      // Stores the other builder's conditions under the "OR" key
      this.conditions.put("OR", conditionBuilder.build());
      return this;
   }

   public ConditionBuilder<T> apply(Function<T, String> column, String customCondition) {
      return addCondition(column, (c, v) -> customCondition, null);
   }

   public ConditionBuilder<T> orderByAsc(Function<T, String> column) {
      String columnName = column.apply(null);
      conditions.put("ORDER BY " + columnName, "ASC");
      return this;
   }

   public ConditionBuilder<T> orderByDesc(Function<T, String> column) {
      String columnName = column.apply(null);
      conditions.put("ORDER BY " + columnName, "DESC");
      return this;
   }

   public ConditionBuilder<T> orderBy(Function<T, String> column, boolean ascending) {
      String columnName = column.apply(null);
      // Unlike orderByAsc and orderByDesc, this value carries a leading space.
      conditions.put("ORDER BY " + columnName, ascending ? " ASC" : " DESC");
      return this;
   }

   public ConditionBuilder<T> groupBy(Function<T, String> column) {
      String columnName = column.apply(null);
      // The key is " GROUP BY " plus another space plus the name, with a null value.
      conditions.put(" GROUP BY ".concat(" ").concat(columnName), null);
      return this;
   }

   public ConditionBuilder<T> having(BiFunction<String, Object, Object> condition, Object value) {
      // condition gets null as its column, so it must build the clause from value alone.
      conditions.put("HAVING " + condition.apply(null, value), null);
      return this;
   }

   public Map<String, Object> build() {
      // Returns the live map, not a copy; the map stored by or and orOther is therefore the other
      // builder's own map, and its later changes still show here.
      return conditions;
   }

   // Exists condition
   public ConditionBuilder<T> exists(ConditionBuilder<T> subquery) {
      // The key embeds the subquery map's toString form, such as "{age=age = :age}", not a SQL
      // statement.
      conditions.put("EXISTS (" + subquery.build() + ")", null);
      return this;
   }

   // Not exists condition
   public ConditionBuilder<T> notExists(ConditionBuilder<T> subquery) {
      conditions.put("NOT EXISTS (" + subquery.build() + ")", null);
      return this;
   }

   // Custom apply to the last condition added
   public ConditionBuilder<T> applyLast(String customCondition) {
      // Takes the entry added last; an empty map leaves everything unchanged.
      conditions.entrySet().stream().reduce((first, second) -> second).ifPresent(lastEntry -> conditions.put(lastEntry.getKey(), lastEntry.getValue() + " AND " + customCondition));
      return this;
   }

   // Current date condition
   public ConditionBuilder<T> currentDateIs(Function<T, String> column) {
      conditions.put(column.apply(null) + " = CURRENT_DATE", null);
      return this;
   }

   // Current time condition
   public ConditionBuilder<T> currentTimeIs(Function<T, String> column) {
      conditions.put(column.apply(null) + " = CURRENT_TIME", null);
      return this;
   }

   // Current timestamp condition
   public ConditionBuilder<T> currentTimestampIs(Function<T, String> column) {
      conditions.put(column.apply(null) + " = CURRENT_TIMESTAMP", null);
      return this;
   }

   // OR other condition
   public ConditionBuilder<T> orOther(ConditionBuilder<T> otherCondition) {
      conditions.put("OR", otherCondition.build());
      return this;
   }

   public String buildSql() throws JSQLParserException {
      // The table name in this prefix is fixed text; with no conditions the result ends in "WHERE
      // ".
      StringBuilder sql = new StringBuilder("SELECT * FROM your_table WHERE ");

      for (Map.Entry<String, Object> entry : conditions.entrySet()) {
         // Each entry renders as key, space, value: eq("age", 5) gives "age age = :age", and a
         // null value prints as the word null, as for groupBy, EXISTS and date keys.
         sql.append(entry.getKey()).append(" ").append(entry.getValue()).append(" AND ");
      }

      // Remove the last " AND "
      if (!conditions.isEmpty()) {
         // Five characters is the length of " AND ", which every entry appended, so only the final
         // separator is removed.
         sql.setLength(sql.length() - 5); // Remove the last " AND "
      }

      return sql.toString();
   }
}
