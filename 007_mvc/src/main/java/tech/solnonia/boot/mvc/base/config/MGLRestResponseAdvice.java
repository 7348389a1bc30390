/*
 * Shapes controller output into a uniform Response envelope and handles missing-route errors.
 * Spring first asks supports whether a return type should be rewritten. Built-in skip names and
 * configured skip names opt out, and otherwise the enabledReturnUnique application flag decides.
 * For supported types, beforeBodyWrite passes envelopes, problem details, response entities, byte
 * arrays, views and strings through unchanged. It wraps everything else, choosing rows, page or
 * data by the body's shape. Both Response paths copy the envelope's code into the HTTP status,
 * falling back to 500 for codes HttpStatus does not know.
 */
package tech.solnonia.boot.mvc.base.config;

import jakarta.annotation.Resource;

import java.util.Set;

import org.jspecify.annotations.NonNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.core.ResolvableType;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.MediaType;
import org.springframework.http.ProblemDetail;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

import tech.solnonia.boot.common.base.Response;
import tech.solnonia.boot.common.page.PageData;
import tech.solnonia.boot.config.properties.MglApplicationProperties;
import tech.solnonia.boot.config.properties.MglBootMvcProperties;
import tech.solnonia.core.utils.MGL_ObjectUtils;

@RestControllerAdvice
public class MGLRestResponseAdvice extends ResponseEntityExceptionHandler implements ResponseBodyAdvice<Object> {

  private final Logger logger = LoggerFactory.getLogger(MGLRestResponseAdvice.class.getSimpleName());

  @Resource
  private MglBootMvcProperties mglBootMvcProperties;

  @Resource
  private MglApplicationProperties mglApplicationProperties;

  @Autowired
  public void setMglApplicationProperties(MglApplicationProperties mglApplicationProperties) {
    this.mglApplicationProperties = mglApplicationProperties;
  }

  /**
   * These are matched against simple class names, so a class named Response in any package is
   * skipped too.
   */
  private final Set<String> skipReturnTypes = Set.of("R",
      "Response",
      "ProblemDetail",
      "ResponseEntity",
      "TableDataInfo");

  @Override
  public boolean supports(MethodParameter returnType, @NonNull Class<? extends HttpMessageConverter<?>> converterType) {
    // Uses the raw class of the declared return type, so a method returning List<User> yields the
    // name List.
    String typeName = ResolvableType.forType(returnType.getGenericParameterType()).toClass().getSimpleName();

    if (skipReturnTypes.contains(typeName)) {
      logger.info("跳过: {}", typeName);
      return false;
    }

    System.out.println("Check Type: " + typeName);

    // Configured entries match as substrings here, so an entry Vo skips both UserVo and VoList.
    if (mglBootMvcProperties.getSkipReturnTypes().stream().anyMatch(typeName::contains)) {
      logger.info("skip user setting: {}", typeName);
      return false;
    }

    return mglApplicationProperties.isEnabledReturnUnique();
  }

  /**
   * Maps a numeric code to HttpStatus. For example, 404 gives NOT_FOUND, while an unknown code
   * such as 999 makes valueOf throw and yields INTERNAL_SERVER_ERROR.
   */
  private HttpStatus getHttpStatus(int code) {
    try {
      return HttpStatus.valueOf(code);
    } catch (Exception e) {
      logger.warn(e.getMessage());
      return HttpStatus.INTERNAL_SERVER_ERROR;
    }
  }

  @Override
  public Object beforeBodyWrite(Object body,
      @NonNull MethodParameter returnType,
      @NonNull MediaType selectedContentType,
      @NonNull Class<? extends HttpMessageConverter<?>> selectedConverterType,
      @NonNull ServerHttpRequest request, @NonNull ServerHttpResponse response) {

    // A null body becomes the default success envelope from Response.ok() rather than an empty
    // response.
    if (null == body) {

      return Response.ok();

    } else {

      String simpleName = body.getClass().getSimpleName();

      logger.info("Body Type: simpleName: {}, selectedContentType: {}, Content-Type: {}, returnType: {}",
          simpleName,
          selectedContentType.getType(),
          response.getHeaders().getFirst("Content-Type"),
          returnType);

      // Here configured names must equal the runtime simple name exactly, unlike the substring
      // match used in supports.
      if ((body instanceof Response<?>) ||
          (body instanceof ProblemDetail) ||
          (body instanceof ResponseEntity<?>) ||
          body instanceof byte[] ||
          body instanceof ModelAndView ||
          skipReturnTypes.contains(simpleName) ||
          mglBootMvcProperties.getSkipReturnTypes().contains(simpleName)) {

        if (!(body instanceof byte[])) {
          logger.info("ignore info: {}", body);
        }

        // Only an existing Response sets the status; other passthrough bodies keep whatever status
        // was already set.
        if (body instanceof Response<?> r) {
          response.setStatusCode(getHttpStatus(r.getS_code()));
        }

        return body;

      } else if (body instanceof String) {

        // Strings stay unwrapped and keep the current status.
        logger.info("ignore info: return String");

        return body;

      } else {

        Response<Object> r = new Response<>();

        // Collections and arrays go to rows; a byte[] never reaches here because it passed through
        // above.
        if (MGL_ObjectUtils.isCollectionOrArray(body)) {

          logger.info("returned list:");
          r.setR_rows(body);

        } else if (body instanceof PageData<?> pageData) {

          logger.info("returned page:");
          r.setR_page(pageData);

        } else {

          logger.info("src body returned:");
          r.setR_data(body);

        }

        // The new envelope's starting code sets the status, so wrapped bodies get whatever code
        // Response begins with.
        response.setStatusCode(getHttpStatus(r.getS_code()));

        logger.info("final body returned:");

        return r;
      }

    }
  }

  @Override
  protected ResponseEntity<Object> handleNoHandlerFoundException(@NonNull NoHandlerFoundException ex,
      @NonNull HttpHeaders headers, @NonNull HttpStatusCode status, @NonNull WebRequest request) {
    // Responds with the exception message as the body and the status supplied by the base handler,
    // instead of a ProblemDetail.
    logger.error("handleNoHandlerFoundException: {} {}", ex.getMessage(), status, ex);
    return ResponseEntity
        .status(status)
        .body(ex.getMessage());
  }

}
