/* Stand-in for the absent service desk client API: the labels, read through their getLb<key> methods (see README). */
package com.hp.itsm.api;

import com.hp.itsm.api.interfaces.ILabel;
import com.hp.itsm.api.interfaces.ILabelHome;

/** The label with the key K is the Label entity whose Searchcode is K. */
public class LabelHome implements ILabelHome {
  private final Server server;

  LabelHome(Server server) {
    this.server = server;
  }

  public ILabel getLbSP_PasswordCannotBeEmpty() {
    return label("SP_PasswordCannotBeEmpty");
  }

  public ILabel getLbSP_PasswordNeqToCf() {
    return label("SP_PasswordNeqToCf");
  }

  public ILabel getLbSP_ChPwdSuccess() {
    return label("SP_ChPwdSuccess");
  }

  public ILabel getLbSP_PwdExpire() {
    return label("SP_PwdExpire");
  }

  private ILabel label(String key) {
    Entity label = server.first(ILabel.class, e -> e.is("Searchcode", key));
    return label == null ? null : (ILabel) label.proxy;
  }
}
