/*
 * Keeps two independent string lists, openStu and noSignStu, each null until its setter runs and
 * returned without copying.
 */
package cn.seldevex.module.score.bean;

import cn.seldevex.commonlib.base.BaseBean;

import java.util.List;

public class ScoreStuState extends BaseBean {
  private List<String> openStu;
  private List<String> noSignStu;

  public List<String> getNoSignStu() {
    return noSignStu;
  }

  public void setNoSignStu(List<String> noSignStu) {
    this.noSignStu = noSignStu;
  }

  public List<String> getOpenStu() {
    return openStu;
  }

  public void setOpenStu(List<String> openStu) {
    this.openStu = openStu;
  }
}
