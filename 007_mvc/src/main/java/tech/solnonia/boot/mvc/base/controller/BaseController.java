/*
 * Controller base with a helper that turns a URL into a view name such as "redirect:/login".
 */
package tech.solnonia.boot.mvc.base.controller;

import org.springframework.stereotype.Controller;

@Controller
public class BaseController extends AbsController {

  public String redirect(String url) {
    return String.format("redirect:%s", url);
  }

}
