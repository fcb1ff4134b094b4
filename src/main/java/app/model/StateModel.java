/*
 * Final BaseModel subtype that declares no members beyond BaseModel.
 */
package app.model;

import core.BaseModel;

public final class StateModel extends BaseModel {

}
