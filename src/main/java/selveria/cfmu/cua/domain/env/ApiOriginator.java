/*
 * Holds three optional boolean attributes (general, targetTakeOff, targetTimeOver) as a model
 * object, and compares, validates, copies and diffs them. Because a primitive boolean cannot be
 * null, each value is paired with a null flag, and every operation passes the value and its flag
 * along together. The nested Engine singleton builds one AttributeEngine per attribute in
 * initialise, and deepEquals, validateAttributes and deltaAttributes hand each attribute to its
 * engine. Validation and delta record visited objects or pairs in their context, so a repeated
 * visit reuses the stored result. Short overloads fill in IEM contexts and CURRENT_VERSION before
 * calling the full forms.
 */
package selveria.cfmu.cua.domain.env;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

public class ApiOriginator implements ModelClass {

private static final long serialVersionUID = 1L;
public static final String TYPE_ID = "_env_ApiOriginator";


/**
 * Value of the general attribute, meaningful only while _generalNull is false.
 */
private boolean _general;

/**
 * Null flag for general; the instance initializer sets it to true, so a new object starts with the
 * attribute undefined, and the other two flags below start the same way.
 */
private boolean _generalNull; 
{ this._generalNull = true; }
private boolean _targetTakeOff;

private boolean _targetTakeOffNull; 
{ this._targetTakeOffNull = true; }
private boolean _targetTimeOver;

private boolean _targetTimeOverNull; 
{ this._targetTimeOverNull = true; }

/**
 * Per-class metadata singleton whose attribute engines are used by every instance method that
 * compares, validates or diffs attributes.
 */
public static class Engine extends ClassEngine {

	/**
	 * Built as neither abstract nor final.
	 */
	public static final Engine instance = new Engine(selveria.cfmu.cua.domain.env.ApiOriginator.class, false, false);

	protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
		// The raw Class cast lets a wildcard Class<?> be passed to the superclass constructor.
		super((Class) type, isAbstract, isFinal);
	}

		

/**
 * Per-attribute engines; each stays null until initialise assigns it.
 */
public AttributeEngine<Attributes> _general;

public AttributeEngine<Attributes> _targetTakeOff;

public AttributeEngine<Attributes> _targetTimeOver;

 

@Override
protected void initialise() {
  // The superclass setup runs first, before the attribute engines are built.
  super.initialise();

		
  	// A single empty set is shared by all three attribute engines, while each attribute gets its
  	// own fresh maps below.
  	HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

  	// Boolean handling is the default, and the contextual engine and optionality maps are left
  	// empty, so no validation context overrides it.
  	TypeEngine defaultEngine = new BooleanTypeEngine();
  	Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
  	Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  	_general = 
  		new AttributeEngine<Attributes>(
  		    Attributes.general, 
  			true, 
  			defaultEngine,
  			contextualEngines,
  		    contextualOptionality,
  			affectingContexts);



  	// New map instances are made here so targetTakeOff does not share contextual maps with
  	// general.
  	defaultEngine = new BooleanTypeEngine();
  	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
  	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  	_targetTakeOff = 
  		new AttributeEngine<Attributes>(
  		    Attributes.targetTakeOff, 
  			true, 
  			defaultEngine,
  			contextualEngines,
  		    contextualOptionality,
  			affectingContexts);



  	defaultEngine = new BooleanTypeEngine();
  	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
  	contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
  	_targetTimeOver = 
  		new AttributeEngine<Attributes>(
  		    Attributes.targetTimeOver, 
  			true, 
  			defaultEngine,
  			contextualEngines,
  		    contextualOptionality,
  			affectingContexts);


}

/**
 * Factory for a new instance whose three attributes all start undefined.
 */
@Override
public ApiOriginator create() {
  return new ApiOriginator();
}

}


public ApiOriginator() {
  	super();
}
 

public String typeId() {
return TYPE_ID;
}

/**
 * The object itself serves as its delta identity, so pairs are keyed by reference.
 */
@Override
public Object deltaId() {
	return this;
}

/**
 * The invoker class is ignored; the same constant is always returned.
 */
public String typeId(final Class<?> invokerClass) {
  return TYPE_ID;
}

/**
 * Storing a value also marks the attribute as defined.
 */
public void setGeneral(final boolean _general) {
	this._general = _general;
	this._generalNull = false;
}

/**
 * Throws UndefinedPrimitiveFieldException while the attribute is undefined, so callers should
 * check isGeneralNull first.
 */
public boolean getGeneral() {
   	if (this._generalNull) {
   		throw new UndefinedPrimitiveFieldException("general");
   	}

	return this._general;
}

/**
 * Only the flag changes; the old value stays in the field, but getGeneral will no longer return
 * it.
 */
public void setGeneralNull() {
	this._generalNull = true;
}

public boolean isGeneralNull() {
	return this._generalNull;
}
/**
 * Same value-and-flag pattern as general: setting clears the null flag, the getter throws while it
 * is set, and setTargetTakeOffNull leaves the stored value in place.
 */
public void setTargetTakeOff(final boolean _targetTakeOff) {
	this._targetTakeOff = _targetTakeOff;
	this._targetTakeOffNull = false;
}

public boolean getTargetTakeOff() {
   	if (this._targetTakeOffNull) {
   		throw new UndefinedPrimitiveFieldException("targetTakeOff");
   	}

	return this._targetTakeOff;
}

public void setTargetTakeOffNull() {
	this._targetTakeOffNull = true;
}

public boolean isTargetTakeOffNull() {
	return this._targetTakeOffNull;
}
/**
 * Same value-and-flag pattern as the other two attributes.
 */
public void setTargetTimeOver(final boolean _targetTimeOver) {
	this._targetTimeOver = _targetTimeOver;
	this._targetTimeOverNull = false;
}

public boolean getTargetTimeOver() {
   	if (this._targetTimeOverNull) {
   		throw new UndefinedPrimitiveFieldException("targetTimeOver");
   	}

	return this._targetTimeOver;
}

public void setTargetTimeOverNull() {
	this._targetTimeOverNull = true;
}

public boolean isTargetTimeOverNull() {
	return this._targetTimeOverNull;
}

  
	/**
	 * Returns 0 for every instance, which keeps equal objects at equal hash codes whatever equals
	 * decides.
	 */
	@Override
	public int hashCode() {
		int code = 0;

						return code;
	} 



	/**
	 * Any argument that is not a ComplexModelObject, null included, is unequal; otherwise a fresh
	 * IEM EqualsContext is used for the deep comparison.
	 */
	@Override
	public final boolean equals(final Object o) {
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}


/**
 * Keys naming each attribute for its AttributeEngine and for lookups in a ClassDeltaPolicy; every
 * key is supported by every version.
 */
public enum Attributes implements Versioned {
	general(),
	targetTakeOff(),
	targetTimeOver(),
	;

	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

}

 
/**
 * Version 24.0.0, used by every overload that takes no version.
 */
private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

/**
 * Validates against CURRENT_VERSION.
 */
@Override
public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
}

/**
 * The new context leads into validate(context, version), which does the visited-object
 * bookkeeping.
 */
@Override
public final ClassTypeValidationError validate(final String role, final NMVersion version) {
	// Uses the default validation context with the given role.
	return validate(new ValidateContext(ExchangeModelType.IEM,
			ValidationContext.DEFAULT, role), version);
}

@Override
public ClassTypeValidationError validate(final ValidateContext context) {
	return validate(context, CURRENT_VERSION);
}

/**
 * Diffs with a fresh IEM DeltaContext, so nothing is remembered from earlier deltas.
 */
@Override
public final ClassTypeDelta delta(final ModelObject o) {
	return delta(o, new DeltaContext(ExchangeModelType.IEM));
}

/**
 * The copy uses a fresh IEM CopyContext.
 */
@Override
public ApiOriginator copy() {
	return deepCopy(new CopyContext(ExchangeModelType.IEM));
}

@Override
public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {

		
	// The same reference is equal without comparing any attribute.
	boolean equals = this == o;

	// Null and objects of other classes fail the instanceof test and stay unequal.
	if (!equals && o instanceof selveria.cfmu.cua.domain.env.ApiOriginator) {
	    final ApiOriginator that = (ApiOriginator) o;
	    // The && chain stops at the first attribute whose engine reports a difference; each
	    // comparison sees both values and both null flags.
	    equals = Engine.instance._general.deepEquals(this._general,
                                             this._generalNull,
                                             that._general,
                                             that._generalNull,
                                             context)
	          && Engine.instance._targetTakeOff.deepEquals(this._targetTakeOff,
                                             this._targetTakeOffNull,
                                             that._targetTakeOff,
                                             that._targetTakeOffNull,
                                             context)
	          && Engine.instance._targetTimeOver.deepEquals(this._targetTimeOver,
                                             this._targetTimeOverNull,
                                             that._targetTimeOver,
                                             that._targetTimeOverNull,
                                             context);


	}

	return equals;
}
 
@Override
public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
	ClassTypeValidationError error = null;

	// A result already stored for this object is returned as is, even when it is null.
	if (context.wasVisited(this)) {
		error = (ClassTypeValidationError) context.getVisitedDetails(this);
	}
	else {
		{

			// The object is marked visited before its class is validated, and the result is stored
			// afterwards.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
	}

	return error;
}


protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
	

	ClassTypeValidationError error = null;

    // isSupportedBy returns true for every version, so this branch is not taken for this class.
    if (!isSupportedBy(version)) {
       	error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
       	error.setUnsupportedVersion(version.format(3));
    }

    		



	// Attribute errors are gathered even when a class-level error already exists.
	final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		

    // There are no element or extra validation errors, so nulls are passed for both.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // The final result is assembled by ClassTypeEngine.add from the type id, the class error and
    // the attribute errors.
    return ClassTypeEngine.add(this.typeId(),
		                       error,
		                       attributeValidationErrorList,
		                       emElementErrorsStr,
		                       validationErrorsStr);

}


private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
	// The list starts null; each AttributeEngine.add call returns the list to carry into the next
	// call.
	List<AttributeValidationError> errors = null;


	
	errors = AttributeEngine.add(errors,
		Engine.instance._general.validate(this._general,
                                      this._generalNull,
                                      context,
                                      version));

	
	errors = AttributeEngine.add(errors,
		Engine.instance._targetTakeOff.validate(this._targetTakeOff,
                                      this._targetTakeOffNull,
                                      context,
                                      version));

	
	errors = AttributeEngine.add(errors,
		Engine.instance._targetTimeOver.validate(this._targetTimeOver,
                                      this._targetTimeOverNull,
                                      context,
                                      version));

 
	return errors;
}

@Override
public ApiOriginator deepCopy(final CopyContext context) {
  // A fresh instance is created, then every attribute is filled in from this one.
  final ApiOriginator copy = new selveria.cfmu.cua.domain.env.ApiOriginator();
  deepCopyAttributes(copy, context);
  return copy;
}

protected void deepCopyAttributes(final ApiOriginator copy, final CopyContext context) {
		
  		
  // Both the value and the null flag are copied, so an undefined attribute stays undefined in the
  // copy; plain booleans need nothing from the context.
  copy._general = this._general;
  copy._generalNull = this._generalNull;
   		  		
  copy._targetTakeOff = this._targetTakeOff;
  copy._targetTakeOffNull = this._targetTakeOffNull;
   		  		
  copy._targetTimeOver = this._targetTimeOver;
  copy._targetTimeOverNull = this._targetTimeOverNull;
   		  }

@Override
public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
  ClassTypeDelta delta = null;
  
  // The visited record is keyed by the pair of this object and the other one.
  final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
  
  if (context.wasVisited(identityPair)) {
    delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
  }
  else {
    context.setVisited(identityPair);

		    
	    // A null other side yields only a null delta, with left FALSE and right TRUE.
	    if (o == null) {
		    delta = new ClassTypeDelta();

		    final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		    nullDelta.setLeft(Boolean.FALSE);
		    nullDelta.setRight(Boolean.TRUE);
		    delta.setNullDelta(nullDelta);
	    }
	    else if (!typeId().equals(o.typeId())) {
		    delta = new ClassTypeDelta();		
		    final StringTypeDelta typeIdDelta = new StringTypeDelta();
		    typeIdDelta.setLeft(typeId());
		    typeIdDelta.setRight(o.typeId());
		    delta.setTypeIdDelta(typeIdDelta);
	    }
	    else {
		    // The cast relies on a matching type id meaning the other object is an ApiOriginator.
		    final List<AttributeDelta> attributeDeltaList = deltaAttributes((ApiOriginator) o, context);
		
		    // A null list means no attribute differed, and the method then returns null.
		    if (attributeDeltaList != null) {
			    delta = new ClassTypeDelta();
			    delta.setTypeId(typeId());
			    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
			    attributeDeltaList.toArray(attributeDeltas);
			    delta.setAttributeDeltas(attributeDeltas);
		    }


	    }

	    // Only a non-null delta is stored, although the pair was marked visited above.
	    if (delta != null) {
		     		  context.setVisitedDetails(identityPair, delta);
	    }
  }

  return delta;
}

protected List<AttributeDelta> deltaAttributes(final ApiOriginator that, final DeltaContext context) {
  List<AttributeDelta> deltas = null;
   
  // With no policy for this type, all three attributes are diffed by each engine's default; with a
  // policy, only the attributes it lists are diffed, using its algorithm.
  final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
  
  if (classPolicy == null) {
    // The null flag becomes a null Boolean: an undefined general gives null, while a defined false
    // gives Boolean.FALSE, so undefined and false count as different.
    deltas = AttributeEngine.add(deltas, Engine.instance._general.delta((this._generalNull ? null : Boolean.valueOf(this._general)), 
                                                                (that._generalNull ? null : Boolean.valueOf(that._general)), 
                                                                context));
    deltas = AttributeEngine.add(deltas, Engine.instance._targetTakeOff.delta((this._targetTakeOffNull ? null : Boolean.valueOf(this._targetTakeOff)), 
                                                                (that._targetTakeOffNull ? null : Boolean.valueOf(that._targetTakeOff)), 
                                                                context));
    deltas = AttributeEngine.add(deltas, Engine.instance._targetTimeOver.delta((this._targetTimeOverNull ? null : Boolean.valueOf(this._targetTimeOver)), 
                                                                (that._targetTimeOverNull ? null : Boolean.valueOf(that._targetTimeOver)), 
                                                                context));
  }
  else {
		
      // An attribute missing from the policy is skipped and never reported as a difference.
      if (classPolicy.containsAttribute(Attributes.general)) {
	 	     TypeDeltaAlgorithm _generalAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.general);
	 	     deltas = AttributeEngine.add(deltas, 
                   Engine.instance._general.delta((this._generalNull ? null : Boolean.valueOf(this._general)), 
                   (that._generalNull ? null : Boolean.valueOf(that._general)), 
                   _generalAlgorithm, 
                   context));
	 	 }
		
	          		
      if (classPolicy.containsAttribute(Attributes.targetTakeOff)) {
	 	     TypeDeltaAlgorithm _targetTakeOffAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.targetTakeOff);
	 	     deltas = AttributeEngine.add(deltas, 
                   Engine.instance._targetTakeOff.delta((this._targetTakeOffNull ? null : Boolean.valueOf(this._targetTakeOff)), 
                   (that._targetTakeOffNull ? null : Boolean.valueOf(that._targetTakeOff)), 
                   _targetTakeOffAlgorithm, 
                   context));
	 	 }
		
	          		
      if (classPolicy.containsAttribute(Attributes.targetTimeOver)) {
	 	     TypeDeltaAlgorithm _targetTimeOverAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.targetTimeOver);
	 	     deltas = AttributeEngine.add(deltas, 
                   Engine.instance._targetTimeOver.delta((this._targetTimeOverNull ? null : Boolean.valueOf(this._targetTimeOver)), 
                   (that._targetTimeOverNull ? null : Boolean.valueOf(that._targetTimeOver)), 
                   _targetTimeOverAlgorithm, 
                   context));
	 	 }
		    }
		
  return deltas;
}

/**
 * Every version supports this class.
 */
@Override
public boolean isSupportedBy(final NMVersion version) {
	
	return true;
}	
	
  
}
