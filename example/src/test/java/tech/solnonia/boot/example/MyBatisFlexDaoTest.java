/*
 * Exercises a DAO subclass of MyBatisFlexBaseDaoImpl against an in-memory H2 table, wired by a
 * small Spring context rather than the whole application. Config creates tb_user when the
 * DataSource bean is built, then starts MyBatis-Flex with UserMapper registered. UserDao has no
 * code of its own, so every call tested reaches the base class; it and UserMapper share the type
 * arguments User, UserVo and Long. The table is emptied before each test. The last two tests check
 * the ConditionBuilder output maps and SQL text, and the chained Pagination setters, directly
 * without the database.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import com.mybatisflex.annotation.Id;
import com.mybatisflex.annotation.KeyType;
import com.mybatisflex.annotation.Table;
import com.mybatisflex.core.MybatisFlexBootstrap;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import tech.solnonia.boot.mvc.base.dao.BaseMapperFlex;
import tech.solnonia.boot.mvc.base.dao.impl.MyBatisFlexBaseDaoImpl;
import tech.solnonia.boot.mvc.base.page.Pagination;
import tech.solnonia.boot.mvc.base.query.ConditionBuilder;

/**
 * An application's DAO, a subclass of MyBatisFlexBaseDaoImpl, against an H2 database.
 */
@SpringJUnitConfig(classes = {MyBatisFlexDaoTest.Config.class, MyBatisFlexDaoTest.UserDao.class})
class MyBatisFlexDaoTest {

    // Entity mapped to tb_user. keyType Auto leaves the id to the auto_increment column, and the
    // tests read the generated id from the object after save.
    @Table("tb_user")
    public static class User {
        @Id(keyType = KeyType.Auto)
        private Long id;
        private String name;
        private Integer age;

        /**
         * Public no-argument constructor, used when query rows are mapped back into User.
         */
        public User() {
        }

        User(String name, Integer age) {
            this.name = name;
            this.age = age;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }
    }

    // View type carrying only name; the Vo reads fill it from the name column.
    public static class UserVo {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    // Built by MybatisFlexBootstrap in Config, not by Spring scanning.
    public interface UserMapper extends BaseMapperFlex<User, UserVo, Long> {
    }

    // Every DAO method tested here comes from MyBatisFlexBaseDaoImpl.
    @Service
    static class UserDao extends MyBatisFlexBaseDaoImpl<User, UserVo, Long> {
    }

    @Configuration
    static class Config {

        /**
         * DB_CLOSE_DELAY=-1 keeps the in-memory database after this connection closes, so the
         * table created here survives for the mapper's later connections.
         */
        @Bean
        DataSource dataSource() throws Exception {
            JdbcDataSource dataSource = new JdbcDataSource();
            dataSource.setURL("jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1");
            try (Connection connection = dataSource.getConnection()) {
                connection.createStatement().execute("create table tb_user (id bigint auto_increment primary key, name varchar(50), age int)");
            }
            return dataSource;
        }

        @Bean
        UserMapper userMapper(DataSource dataSource) {
            // Starts the standalone MyBatis-Flex bootstrap on the same DataSource, registers
            // UserMapper and exposes it as a Spring bean.
            return MybatisFlexBootstrap.getInstance().setDataSource(dataSource).addMapper(UserMapper.class).start()
                    .getMapper(UserMapper.class);
        }
    }

    @Autowired
    UserDao dao;

    @Autowired
    DataSource dataSource;

    // Deletes every row before each test, so counts and totals start from zero. Auto-increment ids
    // keep rising across tests, so no test relies on a specific id.
    @BeforeEach
    void empty() throws Exception {
        try (Connection connection = dataSource.getConnection()) {
            connection.createStatement().execute("delete from tb_user");
        }
    }

    @Test
    void savesReadsUpdatesAndDeletes() {
        User ann = new User("ann", 30);
        // save returns the affected row count, 1, and fills ann's id from the generated key.
        assertThat(dao.save(ann)).isEqualTo(1);
        assertThat(dao.getById(ann.getId()).getName()).isEqualTo("ann");

        ann.setAge(31);
        assertThat(dao.update(ann)).isEqualTo(1);
        assertThat(dao.getById(ann.getId()).getAge()).isEqualTo(31);

        assertThat(dao.delete(ann)).isEqualTo(1);
        // After delete, getById answers null instead of throwing.
        assertThat(dao.getById(ann.getId())).isNull();
    }

    @Test
    void readsRowsAsEntitiesAndAsVos() {
        User ann = new User("ann", 30);
        dao.save(ann);
        dao.save(new User("bob", 40));

        assertThat(dao.findAll()).extracting(User::getName).containsExactlyInAnyOrder("ann", "bob");
        assertThat(dao.findAllVos()).extracting(UserVo::getName).containsExactlyInAnyOrder("ann", "bob");
        assertThat(dao.getVoById(ann.getId()).getName()).isEqualTo("ann");
        // addCondition with a field name and a value filters by equality, as the single match on
        // name and on age shows.
        assertThat(dao.findVoListByConditions(new ConditionBuilder<User>().addCondition("name", "bob")))
                .extracting(UserVo::getName).containsExactly("bob");
        assertThat(dao.findListByConditions(new ConditionBuilder<User>().addCondition("age", 30)))
                .extracting(User::getName).containsExactly("ann");
    }

    @Test
    void pagesCountEveryMatchingRow() {
        // Twelve rows: u0 to u10 have age 20 and u11 has age 99, so eleven rows match the
        // condition.
        for (int i = 0; i < 12; i++) {
            dao.save(new User("u" + i, i < 11 ? 20 : 99));
        }
        ConditionBuilder<User> twenty = new ConditionBuilder<User>().addCondition("age", 20);

        // Page 2 of size 4 over 11 matches covers rows 5 to 8, a full page of 4. total still
        // counts all 11 matches, not just the page.
        Pagination<User> second = dao.findPageByConditions(2, 4, twenty);
        assertThat(second.getRecords()).hasSize(4);
        assertThat(second.getTotal()).isEqualTo(11);
        assertThat(second.getPageNo()).isEqualTo(2);
        assertThat(second.getPageSize()).isEqualTo(4);

        // Without a size the page size defaults to 10, so page 1 holds 10 of the 11 matches.
        Pagination<User> first = dao.findPageByConditions(1, twenty);
        assertThat(first.getPageSize()).isEqualTo(10);
        assertThat(first.getRecords()).hasSize(10);
        assertThat(first.getTotal()).isEqualTo(11);
    }

    @Test
    void conditionBuilderKeepsWhatItsCommentsDescribe() throws Exception {
        // between stores the clause under the field name with named parameters and the upper bound
        // under age_2. applyLast then appends its lambda's output to that last value, giving 5 AND
        // age_2 < 9.
        ConditionBuilder<User> between = new ConditionBuilder<User>().between("age", 1, 5)
                .applyLast((key, value) -> key + " < " + value, 9);
        assertThat(between.build()).containsEntry("age_2", "5 AND age_2 < 9")
                .containsEntry("age", "age BETWEEN :age_1 AND :age_2");
        assertThat(new ConditionBuilder<User>().eq("age", 30).build()).containsEntry("age", "age = :age");
        // notBetween takes the field name from a function of the entity, and its upper bound lands
        // under age_2 unchanged.
        assertThat(new ConditionBuilder<User>().notBetween(u -> "age", 1, 5).build()).containsEntry("age_2", 5);

        // A plain-string applyLast appends to the value of the condition added last, a, so a
        // becomes 1 AND a > 0.
        ConditionBuilder<User> added = new ConditionBuilder<User>().addCondition("c", 3).addCondition("b", 2)
                .addCondition("a", 1).applyLast("a > 0");
        assertThat(added.build()).containsEntry("a", "1 AND a > 0").containsEntry("c", 3);
        // buildSql joins the entries in insertion order, c then b then a, each as field, space and
        // value, with AND between them and a fixed table name.
        assertThat(added.buildSql()).isEqualTo("SELECT * FROM your_table WHERE c 3 AND b 2 AND a 1 AND a > 0");

        // orderByAsc and orderByDesc store keys of the form ORDER BY field with the value ASC or
        // DESC. or nests the other builder's map under the key OR.
        ConditionBuilder<User> ordered = new ConditionBuilder<User>().orderByAsc(u -> "name").orderByDesc(u -> "age")
                .or(new ConditionBuilder<User>().addCondition("name", "x"));
        assertThat(ordered.build()).containsEntry("ORDER BY name", "ASC").containsEntry("ORDER BY age", "DESC")
                .containsEntry("OR", Map.of("name", "x"));

        assertThat(new ConditionBuilder<User>().addCondition("a", 1).buildSql()).isEqualTo("SELECT * FROM your_table WHERE a 1");
        // An empty builder still yields the WHERE keyword with nothing after it.
        assertThat(new ConditionBuilder<User>().buildSql()).isEqualTo("SELECT * FROM your_table WHERE ");
    }

    @Test
    void paginationSettersChain() {
        // Each setter returns the page itself, so the calls chain. total is a long, while the page
        // number and size are ints, hence the casts below.
        Pagination<String> page = new Pagination<String>().records(List.of("a")).total(42).pageNo(3).pageSize(5)
                .pageCount(9).nextPage(4).prevPage(2);
        assertThat(List.of(page.getTotal(), (long) page.getPageNo(), (long) page.getPageSize())).containsExactly(42L, 3L, 5L);
        assertThat(List.of(page.getPageCount(), page.getNextPage(), page.getPrevPage())).containsExactly(9, 4, 2);
        assertThat(page.getRecords()).containsExactly("a");
    }
}
