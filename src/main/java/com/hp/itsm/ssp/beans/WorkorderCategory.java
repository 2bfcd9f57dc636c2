/*
 * Gives the texts of all workorder categories in sorted order, and turns a text back into a
 * category. Both go through the workorder category home of the session.
 */
package com.hp.itsm.ssp.beans;

import com.hp.itsm.api.interfaces.ILocalizableItem;
import com.hp.itsm.api.interfaces.ILocalizableItemHome;
import com.hp.itsm.api.interfaces.IObject;
import com.hp.itsm.api.interfaces.IWorkorderCategory;

import java.io.Serializable;

public class WorkorderCategory implements Serializable {

	private SdClientConnection connection;

	WorkorderCategory(SdClientConnection client_connection) {
		this.connection = client_connection;
	}

	/*
	 * Returns the sorted texts of all workorder categories.
	 */
	String[] all_workorder_categories() {
		String[] woc_str;
		IWorkorderCategory[] woc_lst;

		woc_lst = connection.sd_session()
			  .getWorkorderCategoryHome()
			  .findAllWorkorderCategory();
		// The array is sorted in place before the texts are read, so the returned strings follow
		// that sorted order.
		SortCode.sortIObject((IObject[]) woc_lst);
		woc_str = new String[woc_lst.length];
		for (int i=0; i<woc_lst.length; i++) {
			woc_str[i] = ((ILocalizableItem) woc_lst[i])
				     .getText();
		}
		return(woc_str);
	}

	IWorkorderCategory get(String text) {
		ILocalizableItem[] tmp;
		ILocalizableItemHome iloi;

		// The home is cast so that searchOnText, declared on ILocalizableItemHome, can be called.
		iloi = (ILocalizableItemHome)
		       connection.sd_session().getWorkorderCategoryHome();
		tmp = iloi.searchOnText(text);
		// A null or empty result gives null. When several items match, only the first is returned.
		if ((tmp == null) || (tmp.length == 0)) {
			return null;
		} else {
			return ((IWorkorderCategory) tmp[0]);
		}
	}

}
