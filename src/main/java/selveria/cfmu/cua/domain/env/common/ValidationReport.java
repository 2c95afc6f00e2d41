/*
 * Defines a model object that holds an environment object type, a uid string and an array of
 * report items, along with the framework code for equality, validation, copying and deltas. Each
 * of these operations hands every attribute to the matching AttributeEngine in the shared Engine
 * singleton, always in the order type, uid, errors. Validation and delta mark an object as visited
 * in their context before recursing, so a cyclic object graph is handled once and a repeat visit
 * returns the stored result. Entry points that take no context build a fresh IEM context, and
 * validation without a version uses CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValidationReport implements ModelClass {

	  private static final long serialVersionUID = 1L;

	  /**
	   * Key that names this class in validation errors, deltas and per-class delta policy lookups.
	   */
	  public static final String TYPE_ID = "_env_common_ValidationReport";
	
	  public String typeId() {
	    return TYPE_ID;
	  }

	  /**
	   * Returns the object itself, so a delta is identified by this instance and not by any
	   * attribute value such as the uid.
	   */
	  public Object deltaId() {
	    return this;
	  }
	  
	  /**
	   * The invoker class is ignored, so every caller gets the same TYPE_ID.
	   */
	  public String typeId(Class<?> invokerClass) {
		    return typeId();
	  }
	
	// ---------------------------------------------------------------------------------------------------- Getters/Setters

  private EnvObjectType _type;
  
  public void setType(EnvObjectType _type) {
    this._type = _type;
  }
  
  public EnvObjectType getType() {
    return _type;
  }
  
  private String _uid;
  
  public void setUid(String _uid) {
    this._uid = _uid;
  }
  
  public String getUid() {
    return _uid;
  }
  
  /**
   * Holds the report items. The array is stored and returned as the same reference, so a caller
   * that changes it changes this object too.
   */
  private ValidationReportItem[] _errors;
  
  public void setErrors(ValidationReportItem[] _errors) {
    this._errors = _errors;
  }
  
  public ValidationReportItem[] getErrors() {
    return _errors;
  }
	

    // ---------------------------------------------------------------------------------------------------- Framework methods
	
	
	  public enum Attributes implements Versioned {
	    /**
	     * Declaration order matches the fixed order that the validate, copy and delta code walks
	     * the attributes.
	     */
	    type, uid, errors;
	
	    /**
	     * Every attribute is supported in every version, so no attribute is ever left out because
	     * of its version.
	     */
	    public boolean isSupportedBy(NMVersion version) {
	      return true;
	    }
	  }
	  /**
	   * Always true, so validateClass never reports an unsupported-version error for this class.
	   */
	  public boolean isSupportedBy(NMVersion version) {
	    return true;
	  }
	
	
    // ---------------------------------------------------------------------------------------------------- Equal method
	
	
	  @Override
	  public final boolean equals(Object o) {
	    // Null and any object that is not a ComplexModelObject give false. Other objects are
	    // compared deeply in a fresh IEM context.
	    if (o instanceof ComplexModelObject) {
	      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
	    }
	    return false;
	  }

	  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
	    // The identity check avoids walking the attributes when both references are the same
	    // object.
	    boolean equals = (this == o);
	    // A ComplexModelObject of any other class stays unequal even if its fields match.
	    if (!equals && o instanceof ValidationReport) {
	      ValidationReport that = (ValidationReport)o;
	      // The && chain stops at the first attribute that differs, so uid is not compared when
	      // the types already differ.
	      equals = Engine.instance._type.deepEquals(this._type, that._type, context) &&
	               Engine.instance._uid.deepEquals(this._uid, that._uid, context) &&
	               Engine.instance._errors.deepEquals(this._errors, that._errors, context);
	    }
	    return equals;
	  }
	
	  @Override
	  public int hashCode() {
	    // A constant keeps hashCode consistent with deepEquals, because equal reports always get
	    // the same hash whatever their attribute values.
	    int code = 0;  
	    return code;
	  }

    // ---------------------------------------------------------------------------------------------------- Validate method
	  
	  
	  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	  @Override
	  public final ClassTypeValidationError validate(String role) {
	    return validate(role, CURRENT_VERSION);
	  }

	  @Override
	  public final ClassTypeValidationError validate(String role, NMVersion version) {
	    // Wraps the role in an IEM context with the DEFAULT validation context, then takes the
	    // visited-tracking path below.
	    return validate(new ValidateContext(ExchangeModelType.IEM,
	        selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
	  }

	  @Override
	  public ClassTypeValidationError validate(ValidateContext context) {
	    return validate(context, CURRENT_VERSION);
	  }

	  @Override
	  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
	    ClassTypeValidationError error = null;
	    if (context.wasVisited(this)) {
	      error = (ClassTypeValidationError)context.getVisitedDetails(this); // We have already validated this object, don't do it again send the previous error if any
	    } else {
	      context.setVisited(this); // Record the fact we have validated this object before we do it to avoid mutual recursion
	      error = validateClass(context, version);

	      context.setVisitedDetails(this, error); // Record the error returned from validateClass if any, allows us to return without validating again
	    }
	    return error;
	  }
	
	  /**
	   * The result combines an optional version error with the attribute errors. Both "when"
	   * errors and "why" errors stay null for this class.
	   */
	  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
	    ClassTypeValidationError error = null;
	
	    // Version error?
	    if (!isSupportedBy(version)) {
	      // This branch is never reached here, because isSupportedBy always returns true.
	      error = new ClassTypeValidationError();
	      error.setUnsupportedVersion(version.format(3));
	    }
	
	    // Validate attributes
	    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
	
	    // Validate when attributes
	    String[] emElementErrorsStr = null;
	
	    // Validate whyErrors attributes
	    Map<String,List<ValidationError>> validationErrorsStr = null;
	
	    // Add the validation errors to the error object
	    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	  }

	  /**
	   * Starts from null and lets AttributeEngine.add merge each attribute's result, so errors
	   * from type, uid and errors are all collected and the method does not stop at the first
	   * failure.
	   */
	  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	    List<AttributeValidationError> errors = null;
	    errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
	    errors = AttributeEngine.add(errors, Engine.instance._uid.validate(this._uid, context, version));
	    errors = AttributeEngine.add(errors, Engine.instance._errors.validate(this._errors, context, version));
	    return errors;
	  }

	  
    // ---------------------------------------------------------------------------------------------------- Copy method
	  
	
	  @Override
	  public ValidationReport copy() {
	    // Uses a fresh IEM CopyContext, so each call starts with no copy state carried over from
	    // earlier copies.
	    return deepCopy(new CopyContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public ValidationReport deepCopy(CopyContext context) {
	    // The new instance is created first and then filled field by field. The casts rely on each
	    // attribute engine returning the same type it was given.
	    ValidationReport copy = new ValidationReport();
	    deepCopyAttributes(copy, context);
	    return copy;
	  }

	  protected void deepCopyAttributes(ValidationReport copy, CopyContext context) {
	    copy._type = (EnvObjectType)Engine.instance._type.deepCopy(this._type, context);
	    copy._uid = (String)Engine.instance._uid.deepCopy(this._uid, context);
	    copy._errors = (ValidationReportItem[])Engine.instance._errors.deepCopy(this._errors, context);
	  }

	  
    // ---------------------------------------------------------------------------------------------------- Delta method
	  
	  
	  @Override
	  public final ClassTypeDelta delta(ModelObject o) {
	    // A fresh context means no delta policy is set here, so deltaAttributes compares all three
	    // attributes.
	    return delta(o, new DeltaContext(ExchangeModelType.IEM));
	  }

	  @Override
	  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
	    ClassTypeDelta delta = null;
	    // Visits are keyed by the (this, o) pair, so comparing the same left object against a
	    // different right object is computed separately.
	    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    if (context.wasVisited(identityPair)) {
	      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	    } else {
	      // The pair is marked before any attribute delta is computed, so a cycle that leads back
	      // to this pair does not recurse forever.
	      context.setVisited(identityPair);
	      // A null right side is reported only as a null delta, with left FALSE meaning this side
	      // is present and right TRUE meaning the other side is null.
	      if (o == null) {
	        delta = new ClassTypeDelta();
	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        nullDelta.setLeft(Boolean.FALSE);
	        nullDelta.setRight(Boolean.TRUE);
	        delta.setNullDelta(nullDelta);
	      } else if (!this.typeId().equals(o.typeId())) {
	        delta = new ClassTypeDelta();
	        StringTypeDelta typeIdDelta = new StringTypeDelta();
	        typeIdDelta.setLeft(typeId());
	        typeIdDelta.setRight(o.typeId());
	        delta.setTypeIdDelta(typeIdDelta);
	      } else {
	        // The cast is safe here because the type ids match.
	        List<AttributeDelta> attributeDeltaList = deltaAttributes((ValidationReport)o, context);
	        // When no attribute differs the list stays null and the method returns null, so null
	        // means "no difference".
	        if (attributeDeltaList != null) {
	          delta = new ClassTypeDelta();
	          delta.setTypeId(typeId());
	          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	          attributeDeltaList.toArray(attributeDeltas);
	          delta.setAttributeDeltas(attributeDeltas);
	        }
	      }

	      // Record the delta if one was generated
	      if (delta != null) {
	        // Only a delta that is not null is stored as the pair's details.
	        context.setVisitedDetails(identityPair, delta);
	      }
	    }

	    return delta;
	  }

	  protected List<AttributeDelta> deltaAttributes(ValidationReport that, DeltaContext context) {
	    List<AttributeDelta> deltas = null;
	    // TYPE_ID is the key for a per-class policy.
	    ClassDeltaPolicy classPolicy = context.getPolicy(ValidationReport.TYPE_ID);
	    // Without a policy, all three attributes are compared with each attribute engine's own
	    // default algorithm.
	    if (classPolicy == null) {
	      // use the default algorithm
	      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
	      deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, context));
	      deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, context));
	    } else {
	    	// Check each attribute specified in the policy
	        if (classPolicy.containsAttribute(Attributes.type)) {
	          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
	          deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
	        }
	        
	        if (classPolicy.containsAttribute(Attributes.uid)) {
	          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uid);
	          deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(this._uid, that._uid, algorithm, context));
	        }
	        
	        if (classPolicy.containsAttribute(Attributes.errors)) {
	          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);
	          deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, algorithm, context));
	        }
	    }
	    return deltas;
	  }

	
    // ---------------------------------------------------------------------------------------------------- Engine
	  
	  
	  
	  public static class Engine extends ClassEngine {

	    /**
	     * Single shared engine used by every ValidationReport method. It is neither abstract nor
	     * final.
	     */
	    public static final Engine instance = new Engine(ValidationReport.class, false, false);
	    
	    /**
	     * These fields are set only in initialise, so reading them before it runs gives null.
	     */
	    public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _uid;
		public AttributeEngine<Attributes> _errors;

	    @SuppressWarnings({"unchecked", "rawtypes"})
	    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
	      super((Class) type, isAbstract, isFinal);
	    }

	    @SuppressWarnings({"unchecked", "rawtypes"})
	    @Override
	    protected void initialise() {
	      super.initialise();
	      // One affectingContexts set is shared by all three attribute engines, while each engine
	      // gets its own empty contextual engine and optionality maps.
	      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	      TypeEngine defaultEngine;
	      Map<ValidationContext, TypeEngine> contextualEngines;
	      Map<ValidationContext, AttributePresence> contextualOptionality;

	      // The type attribute is validated, copied and compared through the enum engine of
	      // EnvObjectType.
	      defaultEngine = new EnumTypeEngine(EnvObjectType.Engine.instance);
	      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	      _type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

	      // The uid uses a string engine with every optional setting left null or false.
	      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
	      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	      _uid = new AttributeEngine<Attributes>(Attributes.uid, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

	      // Each array element is handled through ValidationReportItem's class engine, so items
	      // are validated, copied and compared deeply.
	      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ValidationReportItem.Engine.instance));
	      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	      _errors = new AttributeEngine<Attributes>(Attributes.errors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
	    }

	    @Override
	    public ValidationReport create() {
	      // Returns an instance with all fields null, for the framework to fill in.
	      return new ValidationReport();
	    }
	  }

}
