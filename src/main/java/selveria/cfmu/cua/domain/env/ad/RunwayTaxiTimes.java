/*
 * Holds three optional integer values (insert, remove and taxi time), each paired with a flag that
 * marks it undefined, because an int cannot hold null. Equality, validation and delta hand each
 * value and its flag to the matching attribute engine on the shared Engine.instance. Validation
 * and delta record each object, or object pair, in their context, so a repeated visit returns the
 * stored result instead of recomputing it. The short overloads build IEM contexts, and use
 * CURRENT_VERSION where no version is given, before calling the context-taking forms.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RunwayTaxiTimes implements selveria.cfmu.common.em.ModelClass  {
private static final long serialVersionUID = 1L;
public final static String TYPE_ID = "_env_ad_RunwayTaxiTimes";
public enum Discriminator {_env_ad_RunwayTaxiTimes , _env_ad_PermanentTaxiTimes }
/**
 * Looks the constant up by the exact string that typeId(Class) returns; for this class that is
 * TYPE_ID, giving the first constant, and any string that is not a constant name makes valueOf
 * throw IllegalArgumentException.
 */
public static Discriminator discriminator(RunwayTaxiTimes instance)  {
    return Discriminator.valueOf(instance.typeId(RunwayTaxiTimes.class));
}

private int _insertTime;
/**
 * Every flag starts true, so a new object has all three values undefined until its setter runs.
 */
private boolean _insertTimeNull=true;
private int _removeTime;
private boolean _removeTimeNull=true;
private int _taxiTime;
private boolean _taxiTimeNull=true;



public String typeId()  { return TYPE_ID; }
public Object deltaId() { return this; }
public String typeId(Class<?> invokerClass) { return TYPE_ID; }

/**
 * Storing a value also clears the flag, which is the only way a getter stops throwing.
 */
public  void setInsertTime(int insertTime) {
_insertTime = insertTime;
_insertTimeNull = false;
}
/**
 * Throws UndefinedPrimitiveFieldException instead of returning the default 0 for an unset value,
 * so callers should test isInsertTimeNull first.
 */
public  int getInsertTime() {
	if (_insertTimeNull) {
		throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("insertTime");
	}
	return _insertTime;
}
/**
 * Only raises the flag; the old int stays in the field, but the getter refuses it from now on.
 */
public  void setInsertTimeNull() {
_insertTimeNull = true;
}
public  boolean isInsertTimeNull() {
	return _insertTimeNull;
}
public  void setRemoveTime(int removeTime) {
_removeTime = removeTime;
_removeTimeNull = false;
}
public  int getRemoveTime() {
	if (_removeTimeNull) {
		throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("removeTime");
	}
	return _removeTime;
}
public  void setRemoveTimeNull() {
_removeTimeNull = true;
}
public  boolean isRemoveTimeNull() {
	return _removeTimeNull;
}
public  void setTaxiTime(int taxiTime) {
_taxiTime = taxiTime;
_taxiTimeNull = false;
}
public  int getTaxiTime() {
	if (_taxiTimeNull) {
		throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("taxiTime");
	}
	return _taxiTime;
}
public  void setTaxiTimeNull() {
_taxiTimeNull = true;
}
public  boolean isTaxiTimeNull() {
	return _taxiTimeNull;
}


/**
 * Every instance returns 0, which keeps hashCode consistent with the field-based equals, at the
 * cost of putting all instances in one hash bucket.
 */
public int hashCode()  {
int code = 0;
return code;
}

/**
 * Any ComplexModelObject is compared through deepEquals with a fresh IEM context; any other
 * object, including null, is unequal.
 */
public final boolean equals(Object obj)  {
		if (obj instanceof ComplexModelObject)  {
		    return deepEquals((ComplexModelObject)obj, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
}


/**
 * These names are the keys a class delta policy is queried with in deltaAttributes; every constant
 * reports support for every version.
 */
public static enum Attributes implements Versioned  {
	insertTime,
	removeTime,
	taxiTime,

	;

@Override
public boolean isSupportedBy(NMVersion version)  {
    return true;
}

}
/**
 * Used by the overloads that take no version, so they validate against 24.0.0.
 */
private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
public final ClassTypeValidationError validate(String role)  {
    return validate(role, CURRENT_VERSION);
}

public final ClassTypeValidationError validate(String role, NMVersion version)   {
	return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
}

public ClassTypeValidationError validate(ValidateContext context)  {
return validate(context, CURRENT_VERSION);
}

public final ClassTypeDelta delta(ModelObject fromObject)  {
	return delta(fromObject, new DeltaContext(ExchangeModelType.IEM));
}

public RunwayTaxiTimes copy()  {
	return deepCopy(new CopyContext(ExchangeModelType.IEM));
}


/**
 * Identity short-circuits to true. Otherwise the argument must be a RunwayTaxiTimes, and the three
 * attribute checks are chained with &&, so the first mismatch stops the rest.
 */
public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
	boolean isEqual = this == obj;
	if (!isEqual && obj instanceof RunwayTaxiTimes) {	
		RunwayTaxiTimes other = (RunwayTaxiTimes)obj;
	isEqual = Engine.instance._insertTime.deepEquals(_insertTime, _insertTimeNull, other._insertTime,  other._insertTimeNull, context)
	&& Engine.instance._removeTime.deepEquals(_removeTime, _removeTimeNull, other._removeTime,  other._removeTimeNull, context)
	&& Engine.instance._taxiTime.deepEquals(_taxiTime, _taxiTimeNull, other._taxiTime,  other._taxiTimeNull, context)
	;
	}
	return isEqual;
}

/**
 * The object is marked visited before validateClass runs, so a reference back to it during
 * validation takes the cached branch instead of recursing; the finished error is then stored for
 * later visits.
 */
public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)  {
ClassTypeValidationError typeError=null;
if (context.wasVisited(this)) typeError = (ClassTypeValidationError)context.getVisitedDetails(this); else {
context.setVisited(this);
typeError = validateClass(context, version);
context.setVisitedDetails(this, typeError);
}
return typeError;

}



/**
 * isSupportedBy always returns true here, so typeError stays null and only attribute errors can
 * reach ClassTypeEngine.add; no model-level or nested errors are passed.
 */
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)  {
ClassTypeValidationError typeError = null;
if (!isSupportedBy(version)) {
	typeError = new ClassTypeValidationError();
	typeError.setUnsupportedVersion(version.format(3));
}
List<AttributeValidationError> errors = validateAttributes(context, version);
String[] emErrors = null;
Map<String, List<ValidationError>> ec = null;
return ClassTypeEngine.add(typeId(), typeError, errors,emErrors, ec);
}





/**
 * The list starts null and is threaded through AttributeEngine.add once per attribute, in
 * declaration order, passing each value together with its null flag.
 */
private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
List<AttributeValidationError> errors = null;
errors = AttributeEngine.add(errors, Engine.instance._insertTime.validate(_insertTime,_insertTimeNull,context, version));
errors = AttributeEngine.add(errors, Engine.instance._removeTime.validate(_removeTime,_removeTimeNull,context, version));
errors = AttributeEngine.add(errors, Engine.instance._taxiTime.validate(_taxiTime,_taxiTimeNull,context, version));
return errors;
}


/**
 * The context is not used; all fields are primitives, so the copy shares no state with this
 * object.
 */
public RunwayTaxiTimes deepCopy(CopyContext context)  {
	RunwayTaxiTimes copy = new RunwayTaxiTimes();
    deepCopyAttributes(copy, context);
    return copy;
}

/**
 * The flags are copied along with the values, so an undefined value stays undefined in the copy,
 * even though its stale int is copied too.
 */
protected void deepCopyAttributes(RunwayTaxiTimes copy, CopyContext context) {
	copy._insertTime = _insertTime;
	copy._insertTimeNull = _insertTimeNull;
	copy._removeTime = _removeTime;
	copy._removeTimeNull = _removeTimeNull;
	copy._taxiTime = _taxiTime;
	copy._taxiTimeNull = _taxiTimeNull;
}

/**
 * Yields one of three shapes: a null delta when o is null, a type id delta when the type ids
 * differ (attributes are then not compared), or attribute deltas when they match. It returns null
 * when the types match and no attribute delta is produced. The visit mark on the (this, o) pair is
 * set before the work, but details are stored only for a non-null result.
 */
public ClassTypeDelta delta(ModelObject o, DeltaContext context)   {
	ClassTypeDelta classDelta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
    	classDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
	    context.setVisited(identityPair);
	    if (o == null) {
	    	classDelta = new ClassTypeDelta();
	    	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	    	// Left false and right true records that this side exists and the other side is null.
	    	nullDelta.setLeft(Boolean.FALSE);
	    	nullDelta.setRight(Boolean.TRUE);
	    	classDelta.setNullDelta(nullDelta);
	    } else {
			if (typeId().equals(o.typeId())) {
				// The cast holds because both objects report the same type id.
				final List<AttributeDelta> attributeDeltas = deltaAttributes((RunwayTaxiTimes)o, context);
				if (attributeDeltas != null) {
					classDelta = new ClassTypeDelta();
					classDelta.setTypeId(typeId());
					AttributeDelta[] deltas = new AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(deltas);
					classDelta.setAttributeDeltas(deltas);
				}
			} else {
				classDelta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				classDelta.setTypeIdDelta(typeIdDelta);
			}
		}
	    if (classDelta != null) context.setVisitedDetails(identityPair, classDelta);
    }
    return classDelta;
}


/**
 * Without a policy for TYPE_ID all three attributes are compared. With one, only the attributes it
 * contains are compared, each with the algorithm it names, so a policy listing only taxiTime
 * yields at most a taxiTime delta.
 */
protected List<AttributeDelta> deltaAttributes(RunwayTaxiTimes o, DeltaContext context) {
    List<AttributeDelta> attributeDeltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(RunwayTaxiTimes.TYPE_ID);
    if (classPolicy == null) {
          // Each conditional yields an Integer, so an undefined value reaches the engine as null
          // instead of its stale int; for example, insertTime unset here and 5 there is compared
          // as null against 5.
          attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._insertTime.delta(_insertTimeNull?null:_insertTime, o._insertTimeNull?null:o._insertTime, context));
          attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._removeTime.delta(_removeTimeNull?null:_removeTime, o._removeTimeNull?null:o._removeTime, context));
          attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._taxiTime.delta(_taxiTimeNull?null:_taxiTime, o._taxiTimeNull?null:o._taxiTime, context));
        }
        else {
          // class policy         
          {
	        if (classPolicy.containsAttribute(Attributes.insertTime)) {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.insertTime);
	            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._insertTime.delta(_insertTimeNull?null:_insertTime, o._insertTimeNull?null:o._insertTime, algorithm,context));
	       	}
          }
          {
	        if (classPolicy.containsAttribute(Attributes.removeTime)) {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.removeTime);
	            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._removeTime.delta(_removeTimeNull?null:_removeTime, o._removeTimeNull?null:o._removeTime, algorithm,context));
	       	}
          }
          {
	        if (classPolicy.containsAttribute(Attributes.taxiTime)) {
	            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.taxiTime);
	            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._taxiTime.delta(_taxiTimeNull?null:_taxiTime, o._taxiTimeNull?null:o._taxiTime, algorithm,context));
	       	}
          }
     }
    return attributeDeltas;
}


/**
 * Every version is accepted, so validateClass never reports an unsupported version for this class.
 */
public boolean isSupportedBy(NMVersion version)  {
    return true;
}

/**
 * A single shared instance holds one attribute engine per attribute; the object methods above read
 * these fields, which are only assigned inside initialise.
 */
public static class Engine extends ClassEngine {
	/**
	 * Registered as neither abstract nor final.
	 */
	public static final Engine instance = new Engine(RunwayTaxiTimes.class, false,false);
	public AttributeEngine<Attributes> _insertTime;
	public AttributeEngine<Attributes> _removeTime;
	public AttributeEngine<Attributes> _taxiTime;

	protected Engine(Class<?> forType, boolean isAbstract, boolean isFinal) {
	super((Class) forType, isAbstract, isFinal);
	}

	protected void initialise() {
	super.initialise();
    // One set is shared by all three attribute engines.
    java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> allContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

// Each attribute gets an IntTypeEngine built with the same arguments, plus empty per-context
// engine and presence maps, so no context adds its own engine or presence rule.
IntTypeEngine _insertTimeEngine = new IntTypeEngine(null, null, false, false);{
java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	_insertTime = 
     new AttributeEngine<Attributes>(Attributes.insertTime, true, _insertTimeEngine, contextEngines, contextPresence, allContexts);
}


IntTypeEngine _removeTimeEngine = new IntTypeEngine(null, null, false, false);{
java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	_removeTime = 
     new AttributeEngine<Attributes>(Attributes.removeTime, true, _removeTimeEngine, contextEngines, contextPresence, allContexts);
}


IntTypeEngine _taxiTimeEngine = new IntTypeEngine(null, null, false, false);{
java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

	_taxiTime = 
     new AttributeEngine<Attributes>(Attributes.taxiTime, true, _taxiTimeEngine, contextEngines, contextPresence, allContexts);
}


	}

	/**
	 * Returns an instance with all three values undefined.
	 */
	public RunwayTaxiTimes create()  {
	    return new RunwayTaxiTimes();
}

}
}
