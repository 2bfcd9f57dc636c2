/*
 * Gives web pages a single per-user facade over the API session. The constructor builds one
 * connection and hands it to helper objects for labels, user data, locale, time zones, categories
 * and each record type, and most public methods forward to one of them. Helpers take objects built
 * before them: current_user needs labels, tzone needs locale, and date_calc needs both before the
 * record helpers receive it. Templates and list views are fetched for each record type through the
 * entity info home, and the specialist variant is chosen when the current user is a specialist.
 * When the bean is unbound from the HTTP session, it closes the API session.
 */
package com.hp.itsm.ssp.beans;

import com.hp.ifc.api.ApiSession;
import com.hp.ifc.api.IApiEntity;
import com.hp.ifc.api.IApiHome;
import com.hp.ifc.bus.ps.IAppSrvDispatch;
import com.hp.ifc.sys.AppORB;
import com.hp.itsm.api.ApiSDSession;
import com.hp.itsm.api.interfaces.IChange;
import com.hp.itsm.api.interfaces.IConfigurationItem;
import com.hp.itsm.api.interfaces.IEntityInfo;
import com.hp.itsm.api.interfaces.IEntityInfoHome;
import com.hp.itsm.api.interfaces.IFrequentlyAskedQuestionsGroup;
import com.hp.itsm.api.interfaces.IIncident;
import com.hp.itsm.api.interfaces.IPerson;
import com.hp.itsm.api.interfaces.IProblem;
import com.hp.itsm.api.interfaces.IService;
import com.hp.itsm.api.interfaces.IServicecall;
import com.hp.itsm.api.interfaces.ITemplate;
import com.hp.itsm.api.interfaces.ITimeZones;
import com.hp.itsm.api.interfaces.IViewInfo;
import com.hp.itsm.api.interfaces.IWorkorder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * SdClientBean is a HttpSessionBindingListener in order to
 * be able to close the Api Session connection(persistant
 * connection) to the AppServer after the client leaves the
 * application.
 *
 */
public class SdClientBean implements Serializable,
                                      HttpSessionBindingListener {

    /**
     * Shared by every helper, so they all use the same lazily opened API session and the same SLM
     * flag.
     */
    private SdClientConnection connection;
    private Labels labels;
    private CurrentUser current_user;
    /**
     * Locale is a class in this package, which is why current_locale spells out java.util.Locale.
     */
    private Locale locale;
    private ServCallCategory servcall_category;
    private Impact impact;
    private ConfItem conf_item;
    private ServCallStatus servcall_status;
    /**
     * Like Locale, TimeZone resolves to this package because the java.util type is not imported.
     */
    private TimeZone tzone;
    private DateCalculations date_calc;
    private ServCall serv_call;
    private Incident incident;
    private Problem problem;
    private Change change;
    private Workorder workorder;
    private Service service;
    private IncidentCategory incident_category;
    private ProblemCategory problem_category;
    private ChangeCategory change_category;
    private WorkorderCategory wo_category;
    /**
     * Holds entities between ot_add and ot_remove calls, and drops them once they are older than
     * the timeout given below.
     */
    private ObjectTab ot;

    public SdClientBean(String server,
                        String username,
                        String password) {

        connection      =   new SdClientConnection(server, username, password);
        labels          =   new Labels(connection);
        // The order of these lines matters, because each helper receives objects built on earlier
        // lines.
        current_user    =   new CurrentUser(connection, labels);
        locale          =   new Locale(connection, current_user);
        servcall_category = new ServCallCategory(connection);
        impact          =   new Impact(connection);
        conf_item       =   new ConfItem(connection, current_user);
        servcall_status =   new ServCallStatus(connection);
        tzone           =   new TimeZone(connection, current_user, locale);
        date_calc       =   new DateCalculations(connection, tzone, locale);
        serv_call       =   new ServCall(connection, current_user, date_calc);
        incident        =   new Incident(connection, current_user, date_calc);
        problem         =   new Problem(connection, current_user, date_calc);
        change          =   new Change(connection, current_user, date_calc);
        workorder       =   new Workorder(connection, current_user, date_calc);
        service         =   new Service(connection, current_user);
        incident_category = new IncidentCategory(connection);
        problem_category = new ProblemCategory(connection);
        change_category = new ChangeCategory(connection);
        wo_category = new WorkorderCategory(connection);

        // 5 * 60 * 1000 = 300000 ms. An entity passed to ot_add is dropped at the first add or
        // remove more than five minutes later.
        ot              =   new ObjectTab(5 * 60 * 1000);
    }

    public ApiSDSession sd_session() {
        // The connection opens the session on the first call and returns the same one afterwards.
        // After the bean is deserialized, the next call opens a fresh session.
        return connection.sd_session();
    }

    public String findLabel(String key) {
        return labels.findLabel(key);
    }

    public String findLabel(String domain, String locType) {
        return labels.findLabel(domain, locType);
    }

    public String findLabel(String domain, String locType, String subType) {
        return labels.findLabel(domain, locType, subType);
    }

    public String findLabel(String domain, String locType, String subType, String label) {
        return labels.findLabel(domain, locType, subType, label);
    }

    public String username() {
        return current_user.username();
    }

    //------------------- Get password expire days ---------------------
    public String check_password_expiration(){
    	return current_user.check_password_expiration();
    }

    /**
     * Get the localization information.
     */

    public Object[][] locale_lst() {
        return locale.locale_lst();
    }

    public int current_lcid() {
        return locale.current_lcid();
    }

    public java.util.Locale current_locale() {
	return locale.current_locale();
    }

    public String current_language() {
        return locale.current_language();
    }

    /**
     * This overload sets the locale id, while the one without arguments reads it.
     */
    public void current_lcid(int lcid) {
        locale.current_lcid(lcid);
    }

    public String[] all_service_call_categories() {

        return servcall_category.all_service_call_categories();
    }

    public String[] all_impacts() {

        return impact.all_impacts();
    }

    /**
     * Returns names for display, while the next method returns the service objects themselves.
     */
    public String[] servicenames_for_which_current_user_has_an_sla() {

        return service.servicenames_for_which_current_user_has_an_sla();
    }

    public IService[] services_for_which_current_user_has_an_sla() {

        return service.services_for_which_current_user_has_an_sla();
    }

    /**
     *Grab all names of conf items for current user.
     *
     *Returned as an array of names
     */
    public String[] all_conf_item_names_for_this_user (){

        return conf_item.all_conf_item_names_for_this_user();
    }

    /**
     *Grab all conf items for current user.
     *
     *Returned as an array of objects
     */
    public IConfigurationItem[] all_conf_items_for_this_user () {

        return conf_item.all_conf_items_for_this_user();
    }

    /** Person object of the current user.
     *
     **/
    public IPerson current_user_person() {

        return current_user.person();
    }

    public Long current_users_oid() {

        // The person is cast to IApiEntity only to read its object id.
        return ((IApiEntity) current_user.person()).oid();
    }

    /**
     * The template is fetched first, so if this user has no template, NoTemplateException
     * propagates and nothing is opened. The new call is not saved here; one of the save methods
     * below saves it.
     */
    public IServicecall create_new_service_call() throws NoTemplateException {
        IServicecall servicecall = sd_session().getServicecallHome().
			openNewServicecall(((IApiEntity)servicecall_template()).oid());

        return servicecall;
    }

    /**
     * Resolves each name to an object through the matching helper, sets the text fields, saves,
     * and returns the record's id. The parameters service, impact and conf_item hide the fields
     * with the same names, so those helpers are reached through this.
     */
    public int eu_save_service_call(IServicecall servicecall,
                                      String cat,
                                      String service,
                                      String impact,
                                      String conf_item,
                                      String description,
                                      String information) {
        servicecall.setCategory(servcall_category.get(cat));
        servicecall.setService(this.service.get(service));
        servicecall.setImpact(this.impact.get(impact));
        servicecall.setConfigurationItem(this.conf_item.get(conf_item));
        servicecall.setDescription (description);
        servicecall.setInformation (information);

        ((IApiEntity)servicecall).save();

        // The id is read after save, so it is the number the saved record carries.
        return servicecall.getID().intValue();
    }

    /**
     * Runs the same steps as eu_save_service_call on the given call.
     */
    public int sp_save_service_call(IServicecall servicecall,
                                      String cat,
                                      String service,
                                      String impact,
                                      String conf_item,
                                      String description,
                                      String information) {
        servicecall.setCategory(servcall_category.get(cat));
        servicecall.setService(this.service.get(service));
        servicecall.setImpact(this.impact.get(impact));
        servicecall.setConfigurationItem(this.conf_item.get(conf_item));
        servicecall.setDescription (description);
        servicecall.setInformation (information);

        ((IApiEntity)servicecall).save();

        return servicecall.getID().intValue();
    }

    /**
     *Grab all Top FAQ Group Objects
     *
     *Returned as an array of objects
     */
    public IFrequentlyAskedQuestionsGroup[] faq_lst_roots ()  {

        return serv_call.faq_lst_roots();
    }

    /**
     *Grab all FAQ Objects for Given Category
     *
     *Returned as an array of objects
     */
    public IServicecall[] faqs_in_category
        (IFrequentlyAskedQuestionsGroup category) {

        return serv_call.faqs_in_category(category);
    }

    /**
     *Grab all FAQ Categories Objects for Given Category
     *
     *Returned as an array of objects
     */
    public IFrequentlyAskedQuestionsGroup[] sub_categories_of
        (IFrequentlyAskedQuestionsGroup category) {

        return serv_call.sub_categories_of(category);
    }

    /**
     *Grab all FAQ Objects under One Category
     *(i.e. go thru subcategories)
     *
     *Returned as an array of objects
     */
    public IServicecall[] all_faqs_under_category(
                                IFrequentlyAskedQuestionsGroup category,
        			    String keywords, String wild_card) {

        // keywords and wild_card are passed through unchanged; serv_call applies them while it
        // walks the subcategories.
        return serv_call.all_faqs_under_category(category, keywords, wild_card);
    }

    /**
     *	Is the current user a specialist ?
     *
     */
    public boolean is_specialist() {
        return current_user.is_specialist();
    }

    /**
     *	Get users organization String.
     *
     */
    public String current_users_organization() {
        return current_user.organization();
    }

    /**
     *	Get Users Telephone number.
     *
     */
    public String current_users_telephone() {
        return current_user.telephone();
    }

    /**
     *	Get Users email address
     *
     */
    public String current_users_email_address() {
        return current_user.email_address();
    }

    /**
     *	Return the String giving the Locations.
     *
     */
    public String current_users_location() {
        return current_user.location();
    }

    /**
     *	Change password
     *
     */
     public String change_passwd(String old_passwd,
                                 String new_passwd1,
                                 String new_passwd2) {
         return current_user.change_passwd(old_passwd, new_passwd1, new_passwd2);
     }

    /**
     * Get all ITimeZone names.
     *
     */
    public String[] all_timezones(){
         return tzone.all_timezones();
    }

    /**
     * Get ITimeZone for current user.
     *
     */
    public ITimeZones current_timezone(){
         return tzone.current_timezone();
    }

    /**
     * Get current users ITimeZone.
     *
     */
    public String current_timezone_name(){
        return tzone.current_timezone_name();
    }

    /**
     * Get current users Time offset.
     *
     */
    public double timezone_offset(){
        return tzone.timezone_offset();
    }

    /**
     * Change the timezone
     *
     */
    public void set_timezone(String tz){
        tzone.set_timezone(tz);
    }

    /**
     * Change the timezone
     *
     */
    public void set_timezone(Long tz){
        tzone.set_timezone(tz);
    }

    /**
     *	Convert from Service Desk format to Date
     *
     */
    public Date sd_date2java_date(Double sd_date) {
        // A static conversion that does not use the user's time zone. sd_date2java_local_date goes
        // through date_calc, which was built with tzone and locale.
        return DateCalculations.sd_date2java_date(sd_date);
    }

    /**
     * Return the String giving the Time + Date
     */
    public String sd_date2java_local_date(Double sd_date) {
        return date_calc.sd_date2java_local_date(sd_date);
    }

    /**
     * Grab all servicecalls displayed in a list for the current user.
     *
     */
    public IServicecall[] servicecalls_restricted_list() throws NoViewException {

        // The view is resolved first, so NoViewException propagates when the user has no
        // restricted view for service calls.
        return serv_call.servicecalls_in_view(servicecall_restricted_view());
    }

    public IServicecall[] servicecalls_full_list() throws NoViewException {

        return serv_call.servicecalls_in_view(servicecall_full_view());
    }

    /**
     * Static, so it needs no bean instance and none of this bean's session; it calls ApiSession
     * directly.
     */
    public static java.lang.Long searchPerson(java.lang.String firstName, java.lang.String lastName, java.lang.String account, java.lang.String email, java.lang.String phone) {
        return ApiSession.searchPerson( firstName, lastName, account, email, phone);
    }

    public static Hashtable verifySPAccount(java.lang.String account,
                                                      java.lang.Long lang){
        return ApiSession.verifySPAccount(account, lang);
    }

    public static void createSPAccount(java.lang.String account,
                            java.lang.Long lang){
        ApiSession.createSPAccount(account, lang);
    }

    /**
     * Grab all incidentcategories
     *
     *Returned as an array of names
     */
    public String[] all_incident_categories (){
        return incident_category.all_incident_categories();
    }

    /**
     * Follows the same pattern as create_new_service_call, using the incident template and home.
     */
    public IIncident create_new_incident() throws NoTemplateException{
        IIncident incident = sd_session().getIncidentHome().
			openNewIncident(((IApiEntity)incident_template()).oid());

        return incident;
    }

    public int sp_save_incident(IIncident incident,
                            String catf,
                            String conf_item,
                            String description,
                            String information,
                            String impact){

        // An incident gets no service. Its category name is resolved through incident_category,
        // not servcall_category.
        incident.setCategory(incident_category.get(catf));
        incident.setConfigurationItem(this.conf_item.get(conf_item));
        incident.setDescription (description);
        incident.setInformation (information);
        incident.setImpact(this.impact.get(impact));

        ((IApiEntity)incident).save();

        return incident.getID().intValue();
    }

    /**
     * Grab all incidents displayed in a list for the current user.
     *
     */
    public IIncident[] incidents_restricted_list() throws NoViewException {

        return incident.incidents_in_view(incident_restricted_view());
    }

    public IIncident[] incidents_full_list() throws NoViewException {

        return incident.incidents_in_view(incident_full_view());
    }

    /**
     * Grab all problem categories
     *
     *Returned as an array of names
     */
    public String[] all_problem_categories (){
        return problem_category.all_problem_categories();
    }

    public IProblem create_new_problem() throws NoTemplateException{
        IProblem problem = sd_session().getProblemHome().
			openNewProblem(((IApiEntity)problem_template()).oid());

        return problem;
    }

    public int sp_save_problem(IProblem problem,
                            String catf,
                            String description,
                            String information,
                            String impact){

        // A problem gets a category, the two text fields and an impact, but no configuration item
        // or service.
        problem.setCategory(problem_category.get(catf));
        problem.setDescription (description);
        problem.setInformation (information);
        problem.setImpact(this.impact.get(impact));

        ((IApiEntity)problem).save();

        return problem.getID().intValue();
    }

    /**
     * Grab all problems displayed in a list for the current user.
     *
     */
    public IProblem[] problems_restricted_list() throws NoViewException {

        return problem.problems_in_view(problem_restricted_view());
    }

    public IProblem[] problems_full_list() throws NoViewException {

        return problem.problems_in_view(problem_full_view());
    }

    /**
     * Grab all change categories
     *
     *Returned as an array of names
     */
    public String[] all_change_categories (){
        return change_category.all_change_categories();
    }

    public IChange create_new_change() throws NoTemplateException{
        IChange change = sd_session().getChangeHome().
			openNewChange(((IApiEntity)change_template()).oid());

        return change;
    }

    public int sp_save_change(IChange change,
                            String catf,
                            String conf_item,
                            String description,
                            String information,
                            String impact){

        // A change gets the same fields as an incident, with the category resolved through
        // change_category.
        change.setCategory(change_category.get(catf));
        change.setConfigurationItem(this.conf_item.get(conf_item));
        change.setDescription (description);
        change.setInformation (information);
        change.setImpact(this.impact.get(impact));

        ((IApiEntity)change).save();

        return change.getID().intValue();
    }

    /**
     * Grab all changes displayed in a list for the current user.
     *
     */
    public IChange[] changes_restricted_list() throws NoViewException {

        return change.changes_in_view(change_restricted_view());
    }

    public IChange[] changes_full_list() throws NoViewException {

        return change.changes_in_view(change_full_view());
    }

    /*
     * Grab all workorder categories
     *
     *Returned as an array of names
     */
    public String[] all_workorder_categories (){
        return wo_category.all_workorder_categories();
    }

    /**
     * Grab all workorders displayed in a list for the current user.
     *
     */
    public IWorkorder[] workorders_restricted_list() throws NoViewException {

        return workorder.workorders_in_view(workorder_restricted_view());
    }

    public IWorkorder[] workorders_full_list() throws NoViewException {

        return workorder.workorders_in_view(workorder_full_view());
    }

    /**
     * Stores the entity under its oid so that ot_remove can return it later, even from another
     * request that uses this bean.
     */
    public void ot_add(IApiEntity item) {
        ot.add(item);
    }

    public IApiEntity  ot_remove(Long oid) {
        // Returns null if the oid was never added, was already removed, or was swept out by an
        // earlier add or remove after five minutes.
        return ot.remove(oid);
    }

    /**
     * Opens the entity info for the entity type id. Specialists get the SE insert template and
     * other users get the normal one. A failed open or a null template both end in
     * NoTemplateException, so callers never receive null.
     */
    private ITemplate template(Long id) throws NoTemplateException {
        ITemplate t = null;
        IEntityInfoHome h = sd_session().getEntityInfoHome();
        IEntityInfo ei = null;

        try {
            // Any Throwable from the open is caught, which leaves ei null and leads to
            // NoTemplateException below.
            ei = h.openEntityInfo(id);
        } catch (Throwable e) { }

        if (ei != null) {
            if (is_specialist())
                t = ei.getTemplateForInsertSE();
            else
                t = ei.getTemplateForInsert();
        }
        if (t != null)
            return t;
        else
	    throw new NoTemplateException();
    }

    public ITemplate servicecall_template() throws NoTemplateException {
    	// The home is cast to IApiHome to reach getEntityID, the type id that template looks up.
    	// The other template methods differ only in which home they use.
    	return template(((IApiHome)sd_session().getServicecallHome()).getEntityID());
    }

    public ITemplate incident_template() throws NoTemplateException {
        return template(((IApiHome)sd_session().getIncidentHome()).getEntityID());
    }

    public ITemplate problem_template() throws NoTemplateException {
        return template(((IApiHome)sd_session().getProblemHome()).getEntityID());
    }

    public ITemplate change_template() throws NoTemplateException {
        return template(((IApiHome)sd_session().getChangeHome()).getEntityID());
    }

    public ITemplate workorder_template() throws NoTemplateException {
        return template(((IApiHome)sd_session().getWorkorderHome()).getEntityID());
    }

    /**
     * type must be exactly "full" or "restricted". Any other string leaves v null and ends in
     * NoViewException. Specialists get the SE variant of each list.
     */
    private IViewInfo view(Long id, String type) throws NoViewException {
        IViewInfo v = null;
        IEntityInfoHome h = sd_session().getEntityInfoHome();
        IEntityInfo ei = null;

    	try {
            ei = h.openEntityInfo(id);
        } catch (Throwable e) { }

        if (ei != null) {
            // Both tests run, but at most one can match a given string.
            if ("full".equals(type)) {
                if (is_specialist())
                    v = ei.getFullListSE();
                else
                    v = ei.getFullList();
            }

            if ("restricted".equals(type)) {
                if (is_specialist())
                    v = ei.getRestrictedListSE();
                else
                    v = ei.getRestrictedList();
            }
        }
        if (v != null)
            return v;
        else
            throw new NoViewException();
    }

    public IViewInfo servicecall_full_view() throws NoViewException {
        // The literal passed here must match one of the two strings that view checks.
        return view(((IApiHome)sd_session().getServicecallHome()).getEntityID(), "full");
    }

    public IViewInfo servicecall_restricted_view() throws NoViewException {
        return view(((IApiHome)sd_session().getServicecallHome()).getEntityID(), "restricted");
    }

    public IViewInfo incident_full_view() throws NoViewException {
        return view(((IApiHome)sd_session().getIncidentHome()).getEntityID(), "full");
    }

    public IViewInfo incident_restricted_view() throws NoViewException {
        return view(((IApiHome)sd_session().getIncidentHome()).getEntityID(), "restricted");
    }

    public IViewInfo problem_full_view() throws NoViewException {
        return view(((IApiHome)sd_session().getProblemHome()).getEntityID(), "full");
    }

    public IViewInfo problem_restricted_view() throws NoViewException {
        return view(((IApiHome)sd_session().getProblemHome()).getEntityID(), "restricted");
    }

    public IViewInfo change_full_view() throws NoViewException {
        return view(((IApiHome)sd_session().getChangeHome()).getEntityID(), "full");
    }

    public IViewInfo change_restricted_view() throws NoViewException {
        return view(((IApiHome)sd_session().getChangeHome()).getEntityID(), "restricted");
    }

    public IViewInfo workorder_full_view() throws NoViewException {
        return view(((IApiHome)sd_session().getWorkorderHome()).getEntityID(), "full");
    }

    public IViewInfo workorder_restricted_view() throws NoViewException {
        return view(((IApiHome)sd_session().getWorkorderHome()).getEntityID(), "restricted");
    }

    /**
     * Static, so pages can call these filters without a bean instance. The filtering itself is
     * done in HtmlFilter.
     */
    static public String filter_html_string(String s) {
        return HtmlFilter.filter_html_string(s);
    }

    static public String filter_html_text(String s) {
        return HtmlFilter.filter_html_text(s);
    }

    static public String filter_html_parameter(String s) {
        return HtmlFilter.filter_html_parameter(s);
    }

    static public String filter_javascript_parameter(String s) {
        return HtmlFilter.filter_javascript_parameter(s);
    }

    /**
     * A small hack to fix an encoding problem.
     *
     * @param s A byte array string.
     *
     * @return A unicode encoded string.  If an error occurs, we return the
     *         input string.
     *
     */
    static public String hackyFixEncoding(String s) {
        // Null in gives null out, before any conversion is tried.
        if (s == null)
            return null;
        String ret;
        try {
            // Undoes text that was UTF-8 but was decoded as ISO-8859-1. Each character goes back
            // to its original byte, and the bytes are decoded again as UTF-8. For example, the two
            // characters Ã and © (bytes 0xC3 0xA9) become é. Input that was not mis-decoded this
            // way may change, because invalid UTF-8 bytes turn into replacement characters.
            ret = new String(s.getBytes("8859_1"), "utf-8");
        } catch (UnsupportedEncodingException ue) {
            // Both encodings are required on every Java platform, and this branch returns the
            // input unchanged.
            ret = s;
        }

        return ret;
    }

    /**
     * Nothing to do here, because the connection opens its session lazily on first use.
     */
    public void valueBound(HttpSessionBindingEvent e) {
    }

    /**
     * Invoked when this object is removed from the web application's session.
     *
     * @param e an HttpSessionBindingEvent
     *
     **/
    public void valueUnbound(HttpSessionBindingEvent e) {
        try {
            // Exceptions from closing are ignored so that the unbind itself does not fail.
            sd_session().closeConnection();
        } catch (Exception ex) { }
    }
    
    // --------- Check ITSMLicensedItems.isLicensedForService using proxy -------
    public void isLicensedForService() {
    	// Gets a proxy for the app server dispatch interface. The first call loads its Class by
    	// name into the static appSrvDispatchClass, and later calls reuse it.
    	IAppSrvDispatch dispatch = 
    		(IAppSrvDispatch)AppORB.proxyOf(
    			appSrvDispatchClass == null ? 
    			(appSrvDispatchClass = classForName("com.hp.ifc.bus.ps.IAppSrvDispatch")) : 
    			appSrvDispatchClass);
    	// Calls the static isLicensedForService method by class and method name with no arguments.
    	// The result is unboxed and stored in the connection so that getSLMmodule reports it.
    	Boolean sdm = (Boolean)
    				dispatch.invokeStatic("com.hp.itsm.common.cl.ITSMLicensedItems", 
    						   			"isLicensedForService", new Object[0]);
    	setSLMmodule(sdm.booleanValue());
    }

    public boolean getSLMmodule() {
    	// Returns false until isLicensedForService has run, because the connection's flag starts
    	// as false.
    	return connection.getSLMmodule();
    }
    
    private void setSLMmodule(boolean slmModule) {
    	connection.setSLMmodule(slmModule);
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the expression in isLicensedForService needs no try block.
     */
    static Class classForName(String className) {
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
    }

    /**
     * Shared by all beans; it stays null until isLicensedForService first runs.
     */
    static Class appSrvDispatchClass;
}
