/*
 * Reads problem categories through the session's problem category home. One method returns each
 * category's display text in sorted order, and the other maps a display text back to a category
 * object. SdClientBean passes the chosen name back into get when it saves a problem.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;
import com.hp.itsm.api.interfaces.IObject;
import com.hp.itsm.api.interfaces.IProblemCategory;

import java.io.Serializable;

public class ProblemCategory implements Serializable {

    private SdClientConnection connection;

    ProblemCategory(SdClientConnection connection) {

        this.connection = connection;
    }

    /**
     * Grab all problem categories.
     *
     **/
    String[] all_problem_categories() {
        IProblemCategory[] problem_categorys =
		(IProblemCategory[])connection.sd_session().
            getProblemCategoryHome().findAllProblemCategory();

        // The names are read after this call, so they follow whatever order it leaves in the
        // array. The cast through Object lets the typed array pass as IObject[].
        SortCode.sortIObject((IObject[])(Object)problem_categorys);

        //extract the names from the IProblemCategory.
        String[] names = new String[problem_categorys.length];
        for (int i = 0; i < problem_categorys.length; i++) {
            names[i] = problem_categorys[i].getText();
        }
        return names;
    }

    IProblemCategory get(String name) {
        IProblemCategory problem_category;
        ILocalizableItem list[] = ((ILocalizableItemHome)connection.sd_session().
            getProblemCategoryHome()).searchOnText(name);
        // No match gives null instead of an exception. With several matches, the first one is
        // taken.
        if (list == null || list.length == 0) {
            problem_category = null;
        } else {
            problem_category = (IProblemCategory) list[0];
        }
        return problem_category;
    }
}
