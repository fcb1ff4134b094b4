/*
 * Final BaseModel subtype that adds no members of its own.
 */
package app.model;

import core.BaseModel;

public final class ConfigModel extends BaseModel {

}
