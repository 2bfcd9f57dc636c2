/* Stand-in for the absent service desk client API: a logged-in session with the in-memory server (see README). */
package com.hp.itsm.api;

import com.hp.ifc.api.ApiSession;
import com.hp.itsm.api.interfaces.*;

import java.lang.reflect.Proxy;

public class ApiSDSession extends ApiSession {
  private final Server server;
  private final Entity account;
  private boolean closed;

  private ApiSDSession(Server server, Entity account) {
    this.server = server;
    this.account = account;
  }

  /** server is the path of the stand-in's data file. An unknown login or a wrong password throws. */
  public static ApiSDSession openSession(String server, String user, String password) {
    Server opened = Server.open(server);
    return new ApiSDSession(opened, opened.login(user, password));
  }

  /** A closed session refuses every call. */
  Server server() {
    if (closed)
      throw new IllegalStateException("The session is closed");
    return server;
  }

  IPerson person() {
    IPerson[] persons = getCurrentAccount().getPerson_Account();
    return persons.length == 0 ? null : persons[0];
  }

  private <T> T home(Class<T> type) {
    server();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Home(this, type)));
  }

  public IAccount getCurrentAccount() {
    server();
    return (IAccount) account.proxy;
  }

  public ILabelHome getLabelHome() {
    return new LabelHome(server());
  }

  public IAgreementHome getServiceLevelAgreementHome() {
    return home(IAgreementHome.class);
  }

  public IServicecallHome getServicecallHome() {
    return home(IServicecallHome.class);
  }

  public IIncidentHome getIncidentHome() {
    return home(IIncidentHome.class);
  }

  public IProblemHome getProblemHome() {
    return home(IProblemHome.class);
  }

  public IChangeHome getChangeHome() {
    return home(IChangeHome.class);
  }

  public IWorkorderHome getWorkorderHome() {
    return home(IWorkorderHome.class);
  }

  public IImpactHome getImpactHome() {
    return home(IImpactHome.class);
  }

  public IServiceCallCategoryHome getServiceCallCategoryHome() {
    return home(IServiceCallCategoryHome.class);
  }

  public IIncidentCategoryHome getIncidentCategoryHome() {
    return home(IIncidentCategoryHome.class);
  }

  public IProblemCategoryHome getProblemCategoryHome() {
    return home(IProblemCategoryHome.class);
  }

  public IChangeCategoryHome getChangeCategoryHome() {
    return home(IChangeCategoryHome.class);
  }

  public IWorkorderCategoryHome getWorkorderCategoryHome() {
    return home(IWorkorderCategoryHome.class);
  }

  public IStatusServicecallHome getStatusServicecallHome() {
    return home(IStatusServicecallHome.class);
  }

  public ILocaleHome getLocaleHome() {
    return home(ILocaleHome.class);
  }

  public IConfigurationItemHome getConfigurationItemHome() {
    return home(IConfigurationItemHome.class);
  }

  public IGeneralSettingsHome getGeneralSettingsHome() {
    return home(IGeneralSettingsHome.class);
  }

  public IServiceHome getServiceHome() {
    return home(IServiceHome.class);
  }

  public IReceiverPersonsOnAgreementHome getReceiverPersonsOnAgreementHome() {
    return home(IReceiverPersonsOnAgreementHome.class);
  }

  public IReceiverOrganizationsOnAgreementHome getReceiverOrganizationsOnAgreementHome() {
    return home(IReceiverOrganizationsOnAgreementHome.class);
  }

  public IFrequentlyAskedQuestionsGroupHome getFrequentlyAskedQuestionsGroupHome() {
    return home(IFrequentlyAskedQuestionsGroupHome.class);
  }

  public IEntityInfoHome getEntityInfoHome() {
    return home(IEntityInfoHome.class);
  }

  public ITimeZonesHome getTimeZonesHome() {
    return home(ITimeZonesHome.class);
  }

  /** The stand-in's labels have one language only. */
  public void setLocale(int lcid) {
    server();
  }

  /** {language, country[, variant]} of the locale, or null. */
  public String[] lcid2LangAndCountry(int lcid) {
    Entity locale = server().first(ILocale.class, e -> e.is("LocId", lcid));
    if (locale == null || locale.fields.get("Country") == null)
      return null;
    String language = (String) locale.fields.get("Language");
    String country = (String) locale.fields.get("Country");
    String variant = (String) locale.fields.get("Variant");
    return variant == null ? new String[] {language, country} : new String[] {language, country, variant};
  }

  public void setCurrentAccountPassword(String password) {
    server();
    account.fields.put("Password", password);
    account.fields.put("PasswordModificationDate", Server.now());
  }

  public void closeConnection() {
    closed = true;
  }
}
