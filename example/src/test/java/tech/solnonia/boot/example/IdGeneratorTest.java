/*
 * Builds a plain Hibernate session factory on an in-memory H2 database, without Spring. It
 * persists entities whose ids come from IdGenerator, a String, and from IdGeneratorBySnowFlake, a
 * Long. The test checks that the two string ids are non-blank and distinct. It checks that the
 * later snowflake id is positive and larger than the earlier one, and that a row can be found
 * again by its generated id.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import org.hibernate.SessionFactory;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.Test;

import tech.solnonia.boot.common.tools.IdGenerator;
import tech.solnonia.boot.common.tools.IdGeneratorBySnowFlake;

/**
 * Hibernate persists entities whose ids come from the two generators, into H2.
 */
class IdGeneratorTest {

    @Entity
    public static class Note {
        @Id
        @GeneratedValue(generator = "mgl")
        @GenericGenerator(name = "mgl", type = IdGenerator.class)
        String id;
    }

    @Entity
    public static class Event {
        @Id
        @GeneratedValue(generator = "snowflake")
        @GenericGenerator(name = "snowflake", type = IdGeneratorBySnowFlake.class)
        Long id;
    }

    @Test
    void entitiesGetStringAndIncreasingSnowflakeIds() {
        // create-drop builds the tables from the two annotated classes and drops them when the
        // factory closes. DB_CLOSE_DELAY=-1 keeps the in-memory database across connections.
        try (SessionFactory factory = new Configuration()
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:ids;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop")
                .addAnnotatedClass(Note.class).addAnnotatedClass(Event.class)
                .buildSessionFactory()) {
            Note first = new Note();
            Note second = new Note();
            Event earlier = new Event();
            Event later = new Event();
            // Ids are assigned during persist, in call order, so later's id is generated after
            // earlier's.
            factory.inTransaction(session -> {
                session.persist(first);
                session.persist(second);
                session.persist(earlier);
                session.persist(later);
            });
            assertThat(first.id).isNotBlank().isNotEqualTo(second.id);
            assertThat(later.id).isGreaterThan(earlier.id).isPositive();
            // A separate transaction reads the row back, showing the generated id was stored as
            // the key.
            Event stored = factory.fromTransaction(session -> session.find(Event.class, later.id));
            assertThat(stored).isNotNull();
        }
    }
}
