/*
 * Request model that extends PageEntity and carries ids, a captcha, a token and client details.
 * Most accessors are plain, but setPIL rewrites a pipe-separated value into dot-joined,
 * Base64-decoded segments before storing it.
 */
package tech.solnonia.boot.mvc.base.entity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import tech.solnonia.core.utils.MGL_Base64Utils;

/**
 * 普通实体 <br>
 */
public class BaseModel extends PageEntity {

  /**
   * Keeps the serialized form of this class stable.
   */
  private static final long serialVersionUID = -943861010711452188L;

  private String[] ids;

  private List<String> idl;

  private String f;

  private String captcha;

  private String ip;

  private String PIL;

  private String mac;

  private String BID;

  private String CID;

  private String os;

  private Integer dyCode;

  private String dataArea;

  /**
   * Starts at 0 when the request does not set it.
   */
  private int init = 0;

  private String token;

  private String words;

  public String getIp() {
    return ip;
  }

  public String getPIL() {
    return PIL;
  }

  public String getDataArea() {
    return dataArea;
  }

  public void setDataArea(String dataArea) {
    this.dataArea = dataArea;
  }

  public int getInit() {
    return init;
  }

  public void setInit(int init) {
    this.init = init;
  }

  /**
   * Null, blank or pipe-free values are stored unchanged. Otherwise one leading pipe is removed so
   * the split does not yield an empty first part. Each part is then Base64-decoded and the results
   * are joined with dots, so "|a|b|c" becomes decode(a).decode(b).decode(c).
   */
  public void setPIL(String PIL) {
    if (StringUtils.isNotBlank(PIL)) {
      if (PIL.contains("|")) {
        String temp = PIL;
        if (temp.startsWith("|")) {
          // replaceFirst takes a regex, so the pipe is escaped, and only the first occurrence is
          // removed.
          temp = temp.replaceFirst("\\|", "");
        }
        // split also takes a regex, hence the escaped pipe; trailing empty parts are dropped.
        String[] ips = temp.split("\\|");
        StringBuilder tempPIL = new StringBuilder();
        for (int i = 0; i < ips.length; i++) {
          tempPIL.append(MGL_Base64Utils.decodeToString(ips[i]));
          // No dot is added after the last segment.
          if (i < ips.length - 1) {
            tempPIL.append(".");
          }
        }
        this.PIL = tempPIL.toString();
      } else {
        this.PIL = PIL;
      }
    } else {
      this.PIL = PIL;
    }
  }

  public String getCID() {
    return CID;
  }

  public void setCID(String CID) {
    this.CID = CID;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public String getMac() {
    return mac;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public String getBID() {
    return BID;
  }

  public void setBID(String BID) {
    this.BID = BID;
  }

  public String getOs() {
    return os;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public String[] getIds() {
    return ids;
  }

  public void setIds(String[] ids) {
    this.ids = ids;
  }

  public List<String> getIdl() {
    return idl;
  }

  public void setIdl(List<String> idl) {
    this.idl = idl;
  }

  public String getF() {
    return f;
  }

  public void setF(String f) {
    this.f = f;
  }

  public String getCaptcha() {
    return captcha;
  }

  public void setCaptcha(String captcha) {
    this.captcha = captcha;
  }

  public Integer getDyCode() {
    return dyCode;
  }

  public void setDyCode(Integer dyCode) {
    this.dyCode = dyCode;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getWords() {
    return words;
  }

  public void setWords(String words) {
    this.words = words;
  }
}
