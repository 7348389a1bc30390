/*
 * Plain unit tests, with no Spring context, of the cache, bean-map, captcha and account-type
 * utilities, plus BaseModel's PIL decoding and BaseController.redirect. Each test calls the public
 * API directly and checks the results case by case.
 */
package tech.solnonia.boot.example;

import static org.assertj.core.api.Assertions.assertThat;

import jakarta.persistence.Column;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import tech.solnonia.boot.common.EHCacheUtils;
import tech.solnonia.boot.common.MGL_BeanMapUtils;
import tech.solnonia.boot.common.MGL_MapUtils;
import tech.solnonia.boot.common.captche.CaptchaGenerator;
import tech.solnonia.boot.common.captche.CaptchaTemplate;
import tech.solnonia.boot.common.constant.BindAccountType;
import tech.solnonia.boot.mvc.base.controller.BaseController;
import tech.solnonia.boot.mvc.base.entity.BaseModel;

/**
 * The utilities of 002_common and the base model and controller of 007_mvc.
 */
class CommonUtilsTest {

    @Test
    void ehCacheKeepsEntriesPerPool() throws Exception {
        // Puts an entry in the default pool, where the one-key get reads it back at once.
        EHCacheUtils.add("k", "default value", 0);
        assertThat(EHCacheUtils.get("k")).isEqualTo("default value");
        EHCacheUtils.add("named", "k", "named value");
        assertThat(EHCacheUtils.get("named", "k")).isEqualTo("named value");
        // Reading from a pool that was never filled returns null instead of failing.
        assertThat(EHCacheUtils.get("no such pool", "k")).isNull();

        // A null pool name reaches the default pool, so this removes the entry added first.
        EHCacheUtils.remove(null, "k");
        assertThat(EHCacheUtils.get("k")).isNull();
        EHCacheUtils.add("named", "other", "v");
        // removeAll empties one pool, so both of its keys are gone afterwards.
        EHCacheUtils.removeAll("named");
        assertThat(EHCacheUtils.get("named", "k")).isNull();
        assertThat(EHCacheUtils.get("named", "other")).isNull();

        // The last argument acts as a lifetime of one second: the entry is readable at once but
        // gone after the 1.5 s sleep.
        EHCacheUtils.add("short", "k", "soon gone", 1);
        assertThat(EHCacheUtils.get("short", "k")).isEqualTo("soon gone");
        Thread.sleep(1500);
        assertThat(EHCacheUtils.get("short", "k")).isNull();
    }

    public static class Person {
        private String name;
        private Integer age;
        private String note;

        @Column(name = "user_name")
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Column(name = "user_age")
        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    @Test
    void beansBecomeColumnMapsAndBack() throws Exception {
        Person person = new Person();
        person.setName("ann");
        person.setAge(7);
        person.setNote("not a column");
        // Only properties whose getter has @Column appear, keyed by the column name, so note is
        // left out.
        Map<String, Object> map = MGL_BeanMapUtils.toMapWithAnnotation(person);
        assertThat(map).containsOnly(Map.entry("user_name", "ann"), Map.entry("user_age", 7));

        // The reverse mapping resolves the column names back to properties; note was never in the
        // map, so it stays null.
        Person back = MGL_MapUtils.toBean(map, Person.class);
        assertThat(back.getName()).isEqualTo("ann");
        assertThat(back.getAge()).isEqualTo(7);
        assertThat(back.getNote()).isNull();
    }

    @Test
    void captchaTemplateMakesChecksAndRefreshesCodes() throws Exception {
        // An empty anonymous subclass leaves all of CaptchaGenerator's default behavior in place.
        CaptchaTemplate template = CaptchaTemplate.builder().setGenerator(new CaptchaGenerator() {
        }).build();
        String code = template.getCaptcha().getCaptcha();
        assertThat(code).isNotBlank();
        // getBase64 is the plain code in Base64, while getImageBase64 must decode to an image
        // ImageIO can read.
        assertThat(new String(Base64.getDecoder().decode(template.getBase64()))).isEqualTo(code);
        assertThat(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(template.getImageBase64())))).isNotNull();

        // verify ignores letter case but rejects the code with one extra character.
        assertThat(template.verify(template.getCaptcha(), code.toLowerCase())).isTrue();
        assertThat(template.verify(template.getCaptcha(), code.toUpperCase())).isTrue();
        assertThat(template.verify(template.getCaptcha(), code + "x")).isFalse();

        template.refresh();
        assertThat(template.getCaptcha().getCaptcha()).isNotBlank();
    }

    @Test
    void bindAccountTypeFollowsTheValue() {
        // Here an address containing @ maps to EMAIL, an eleven-digit number to MOBILE_PHONE and a
        // plain name to USER_NAME.
        assertThat(BindAccountType.getBindTypeWithValue("ann@example.com")).isEqualTo(BindAccountType.EMAIL);
        assertThat(BindAccountType.getBindTypeWithValue("13812345678")).isEqualTo(BindAccountType.MOBILE_PHONE);
        assertThat(BindAccountType.getBindTypeWithValue("ann")).isEqualTo(BindAccountType.USER_NAME);
    }

    @Test
    void baseModelDecodesPilAndBaseControllerRedirects() {
        BaseModel model = new BaseModel();
        String[] parts = {"192", "168", "0", "1"};
        StringBuilder pil = new StringBuilder();
        for (String part : parts) {
            pil.append('|').append(Base64.getEncoder().encodeToString(part.getBytes()));
        }
        model.setPIL(pil.toString());
        assertThat(model.getPIL()).isEqualTo("192.168.0.1");
        // Text not in that encoded form comes back unchanged.
        model.setPIL("plain");
        assertThat(model.getPIL()).isEqualTo("plain");

        // redirect prefixes the path with redirect:, the view-name form Spring MVC treats as a
        // redirect.
        assertThat(new BaseController().redirect("/home")).isEqualTo("redirect:/home");
    }
}
