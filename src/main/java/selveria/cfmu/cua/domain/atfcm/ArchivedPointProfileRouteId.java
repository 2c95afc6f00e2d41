package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
* <p>
* super class for ArchivedPointProfileAirRouteId, ArchivedPointProfileDepartureProcedureId and ArchivedPointProfileArrivalProcedureId.
* </p>
*
*/
public abstract class ArchivedPointProfileRouteId implements ModelClass {

/**
  * Version information for serialization.
  */
private static final long serialVersionUID=1L;


public enum DOMTypeId
{
AP,
AR,
DP,
NR,
OT,
PT
}

/**
 * Not read by deepEquals, hashCode, deepCopyAttributes or deltaAttributes in this class, so two
 * instances that differ only here compare equal and produce no delta.
 */
private DOMTypeId domTypeId;

public void setDOMTypeId(DOMTypeId domTypeId)
{
this.domTypeId = domTypeId;
}

public DOMTypeId getDOMTypeId()
{
return domTypeId;
}

public static final String TYPE_ID = "_atfcm_ArchivedPointProfileRouteId";

	/**
	 * Type ID enumeration for the immediate subclasses of this class.
	 */
	public enum Discriminator
	{
		_atfcm_ArchivedPointProfileAirRouteId,
		_atfcm_ArchivedPointProfileDepartureProcedureId,
		_atfcm_ArchivedPointProfileArrivalProcedureId
	}

	/**
	 * Get the discriminator enumeration value for the specified class instance.
	 *
	 * @param value
	 * the value to get the discriminator for.
	 * @return the discriminator enumeration value for the specified
	 * instance
	 */
	public static Discriminator discriminator(ArchivedPointProfileRouteId value)
	{
		// When asked by this class, the subclass's typeId(Class) must return exactly one of the
		// Discriminator names. Any other string makes valueOf throw IllegalArgumentException, and
		// a null value throws NullPointerException.
		return Discriminator.valueOf(
			value.typeId(ArchivedPointProfileRouteId.class));
	}


/**
  * Returns the type id for this class type.
  */

public String typeId()
{
return TYPE_ID;
}

/**
 * The delta identity of an instance is the instance itself.
 */
public Object deltaId() {
	return this;
}

public String typeId(Class<?> invokerClass)
{
return this.typeId();
}

@Override
public int hashCode()
{
// Every instance hashes to 0. This stays consistent with deepEquals here, which treats any two
// instances of this type as equal.
int code = 0;

return code;
}

@Override
public final boolean equals(Object o)
{
// Comparison runs in the IEM exchange model. Null, and any object that is not a
// ComplexModelObject, is never equal.
if (o instanceof ComplexModelObject)
{
return this.deepEquals(
(ComplexModelObject)o,
new EqualsContext(ExchangeModelType.IEM));
}
return false;
}


/**
 * Version used by the validate overloads below that take no NMVersion.
 */
private static final NMVersion CURRENT_VERSION = NMVersion
		.getNMVersion(new int[]{24, 0, 0});

@Override
public final ClassTypeValidationError validate(String role)
{
return this.validate(role, CURRENT_VERSION);
}

@Override
public final ClassTypeValidationError validate(
String role,
NMVersion version)
{
return this.validate(
new ValidateContext(
ExchangeModelType.IEM,
ValidationContext.DEFAULT,
role),
version);
}

@Override
public ClassTypeValidationError validate(ValidateContext context)
{
return this.validate(context, CURRENT_VERSION);
}

@Override
public abstract ClassTypeValidationError validate(
ValidateContext context,
NMVersion version);



/**
  * Compare the class with another instance.
  * The comparison is performed using the default
  * comparison algorithm. This method does
  * not check version support, so it should be used with
  * care when the deltas contain version specific supported
  * and unsupported attributes.
  *
  * @param o
  * the object to be compared with this instance
  * @return the generated delta
  */

@Override
public final ClassTypeDelta delta(ModelObject o)
{
return (ClassTypeDelta)this.delta(
o,
new DeltaContext(ExchangeModelType.IEM));
}


/**
  * Compare the class with another instance,
  * using the specified context.
  *
  * @param o
  * the instance to be compared with this instance
  * @param context
  * the equals context for storing + propagating
  * the comparison state/configuration parameters.
  * @return true if both object are equivalent, false otherwise
  */

public boolean deepEquals(ComplexModelObject o, EqualsContext context)
{
boolean equals = this == o;

if (!equals) {
// This class has no attributes of its own, so any instance of it matches. Subclasses add their
// field checks after calling this. The context is not used here.
if (o instanceof ArchivedPointProfileRouteId) {
equals = true;
}
}

return equals;
}


protected ClassTypeValidationError validateClass(
ValidateContext context, NMVersion version)
{
ClassTypeValidationError error = null;

// Only an unsupported version creates the class-level error. It is then merged with the attribute
// errors under this type id.
if (!this.isSupportedBy(version))
{
error = new ClassTypeValidationError();
error.setUnsupportedVersion(version.format(3));
}

	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

String[] emElementErrorsStr = null;
Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

return ClassTypeEngine.add(
typeId(),
error,
attributeValidationErrorList,
emElementErrorsStr,
validationErrorsStr);

}

private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
{
// There are no attributes at this level, so this never returns an attribute error.
List<AttributeValidationError> errors = null;

return errors;
}

protected void deepCopyAttributes(
ArchivedPointProfileRouteId copy,
CopyContext context)
{
}

protected List<AttributeDelta> deltaAttributes(ArchivedPointProfileRouteId that, DeltaContext context)
{
List<AttributeDelta> deltas = null;
return deltas;
}


/**
* Static (singleton) type engine for this class type.
* This is used to provide meta-information about the
* class type, and provide a central location for
* clients to access functionality related to the
* class type.
*/
public static class Engine
extends ClassEngine {

/**
* The singleton instance of this engine type.
*/
public static final Engine instance = new Engine(ArchivedPointProfileRouteId.class, true, false);

/**
* Constructor for subclass engines.
*/
protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
super((Class) type, isAbstract, isFinal);
}

protected void initialise()
{
super.initialise();
}

public ArchivedPointProfileRouteId create()
{
// The singleton engine is registered as abstract, so creation here always throws.
throw new EngineException(
"Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.ArchivedPointProfileRouteId\\'");
}


}


/**
* Check whether this class is supported by the
* specified NM version.
*/
public boolean isSupportedBy(NMVersion version) {
  // Supported by every NM version.
  return true;
}

}
