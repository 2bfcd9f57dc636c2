/* Stand-in for the absent service desk client API: a type the client uses (see README). */
package com.hp.itsm.api.interfaces;

import com.hp.ifc.api.IApiEntity;

public interface IWorkorderCategory extends ILocalizableItem, ICategory, IObject, IApiEntity {
}
