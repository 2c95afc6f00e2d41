/*
 * Models a log-event classification record made of three strings (description, name, severity) and
 * an array of ClassificationProperty objects. Deep equality, deep copy, validation and delta all
 * run through the per-attribute engines that the nested Engine singleton builds in initialise(),
 * and each handles the four attributes in the same order. Validation and delta record each visited
 * object or object pair in their context and reuse the stored result on a later visit, so shared
 * or cyclic graphs are processed once. All these operations read Engine.instance's attribute
 * fields directly.
 */
package selveria.cfmu.cua.domain.logging;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class LogEventClassifInfo implements ModelClass {
  private static final long serialVersionUID = 0x1;
  /**
   * Returned by typeId(), compared with the other object's type id in delta(), and used as the key
   * for the class delta policy lookup.
   */
  public static final String TYPE_ID = "_logging_LogEventClassifInfo";

  private String _description;
  private String _name;
  private String _severity;
  
  /**
   * Each element is handled by ClassificationProperty's own engine, which the array engine built
   * in initialise() wraps.
   */
  private ClassificationProperty[] _properties;
 
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }
  
  /**
   * The invoker class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * These constants key the attribute engines and the ClassDeltaPolicy lookups; isSupportedBy
   * answers true for every version.
   */
  public enum Attributes implements Versioned {
    description, name, severity, properties;
  public boolean isSupportedBy(NMVersion version) {
        boolean isSupported = true;
  return isSupported;
  }
    
  }
  
  /**
   * Returning true for any version means validateClass starts with no class-level error.
   */
  public boolean isSupportedBy(NMVersion version) {
 boolean isSupported = true;
 return isSupported;
  }

  public void setDescription(String _description) {
    this._description = _description;
  }

  public String getDescription() {
    return this._description;
  }

  public void setName(String _name) {
    this._name = _name;
  }

  public String getName() {
    return this._name;
  }

  public void setSeverity(String _severity) {
    this._severity = _severity;
  }

  public String getSeverity() {
    return this._severity;
  }

  /**
   * The array reference is stored as given, so later changes the caller makes to its elements show
   * through this object.
   */
  public void setProperties(ClassificationProperty[] _properties) {
    this._properties = _properties;
  }

  public ClassificationProperty[] getProperties() {
    return this._properties;
  }

  // Constant hash code: no attribute contributes to it
  @Override
  public int hashCode() {
    // Returning 0 for every instance keeps hashCode consistent with the deep equals, whatever
    // attribute values two equal objects share.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
  	// Anything that is not a ComplexModelObject, null included, is unequal; the rest goes to
  	// deepEquals with a fresh IEM context, which also answers false for other model classes.
  	return (o instanceof ComplexModelObject) 
  		? deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM))
  		: false;
  }

  /**
   * Version 24.0.0, the default that the validate overloads pass when the caller gives none.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

/**
 * Delegates to the role-and-version overload with CURRENT_VERSION.
 */
public final ClassTypeValidationError validate(String role) {
	return validate(role, CURRENT_VERSION);
}

public final ClassTypeValidationError validate(String role, NMVersion version) {
	// Wraps the role in a new IEM context with the DEFAULT validation context, so nothing counts
	// as visited yet.
	return validate(
		new ValidateContext(ExchangeModelType.IEM,
			ValidationContext.DEFAULT, role),
		version);
}

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
  	return validate(context, CURRENT_VERSION);
  }

	/**
	 * A fresh delta context means no object pair starts as visited.
	 */
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

  public LogEventClassifInfo copy() {
  	// A fresh copy context per call, so separate copy() calls share nothing.
  	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once; otherwise the && chain below stops at the first
    // attribute that differs.
    boolean equals = this == o;
    
    if (!equals && o instanceof LogEventClassifInfo) {
      LogEventClassifInfo that = (LogEventClassifInfo)o;
      equals = 
        Engine.instance._description.deepEquals(this._description, that._description, context) &&
        Engine.instance._name.deepEquals(this._name, that._name, context) &&
        Engine.instance._severity.deepEquals(this._severity, that._severity, context) &&
        Engine.instance._properties.deepEquals(this._properties, that._properties, context);
    }
    
    return equals;
  }

@Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
	ClassTypeValidationError error = null;

    // Marking this object visited before validating its attributes means a cycle that leads back
    // here takes this branch instead of recursing without end.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);

      error = validateClass(context, version);

      // The result is stored even when it is null, so a later visit returns it without validating
      // again.
      context.setVisitedDetails(this, error);
    }

    return error;  
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
      
    }

    // Every attribute is validated regardless of the class-level result.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    // Null is passed for the element and per-context error collections, which this class never
    // builds.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts null and each add call's result replaces it, so the returned value is
    // whatever the last add call yields.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._description.validate(this._description, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(this._name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._severity.validate(this._severity, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._properties.validate(this._properties, context, version));

    return errors;
  }

  @Override
  public LogEventClassifInfo deepCopy(CopyContext context) {
  	// A new empty instance; deepCopyAttributes then fills in each field through its attribute
  	// engine.
  	LogEventClassifInfo copy = new LogEventClassifInfo();
  	
  	deepCopyAttributes(copy, context);

    return copy;
  }
  
  protected void deepCopyAttributes(LogEventClassifInfo copy, CopyContext context) {
      // The engines' deepCopy returns Object, hence each cast back to the field type.
      copy._description = (String)Engine.instance._description.deepCopy(this._description, context);
      copy._name = (String)Engine.instance._name.deepCopy(this._name, context);
      copy._severity = (String)Engine.instance._severity.deepCopy(this._severity, context);
      copy._properties = (ClassificationProperty[])Engine.instance._properties.deepCopy(this._properties, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
  	ClassTypeDelta delta = null;
  	
  	// Keying on both objects means comparing the same pair again in one context reuses the first
  	// result.
  	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
  	if (context.wasVisited(identityPair)) {
  		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
  	} else {
  		context.setVisited(identityPair);

  		// A null other object gives only a null delta with left false and right true, meaning this
  		// side is present and the other is null.
  		if (o == null) {
  			delta = new ClassTypeDelta();
  			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
  			nullDelta.setLeft(false);
  			nullDelta.setRight(true);
  			delta.setNullDelta(nullDelta);
  		} else if (!typeId().equals(o.typeId())) {
  			delta = new ClassTypeDelta();
  			StringTypeDelta typeIdDelta = new StringTypeDelta();
  			typeIdDelta.setLeft(typeId());
  			typeIdDelta.setRight(o.typeId());
  			delta.setTypeIdDelta(typeIdDelta);
  	    } else {
  	    	// Matching type ids are what this cast relies on.
  	    	List<AttributeDelta> attributeDeltaList = deltaAttributes((LogEventClassifInfo)o, context);

  	    	// A null list means no attribute differed, so delta stays null and the pair counts as
  	    	// equal.
  	    	if (attributeDeltaList != null) {
  	    		delta = new ClassTypeDelta();
  	    		delta.setTypeId(typeId());
  	    		AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
  	    		attributeDeltaList.toArray(attributeDeltas);
  	    		delta.setAttributeDeltas(attributeDeltas);
  	    	}
  	  }

  		// Only a non-null delta is stored, so an equal pair leaves no details behind.
  		if (delta != null) {
  			context.setVisitedDetails(identityPair, delta);
  		}
  	}
  	
  	return delta;
  }

  protected List<AttributeDelta> deltaAttributes(LogEventClassifInfo that, DeltaContext context) {
  	List<AttributeDelta> deltas = null;	
    // With no policy for TYPE_ID all four attributes are compared by default; with a policy only
    // the attributes it contains are compared, each with the algorithm it supplies. For example, a
    // policy holding only severity yields at most a severity delta.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
	    deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
	    deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
	    deltas = AttributeEngine.add(deltas, Engine.instance._severity.delta(this._severity, that._severity, context));
	    deltas = AttributeEngine.add(deltas, Engine.instance._properties.delta(this._properties, that._properties, context));
    } else {
          if (classPolicy.containsAttribute(Attributes.description)) {
           TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
	       deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.name)) {
           TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
	       deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.severity)) {
           TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.severity);
	       deltas = AttributeEngine.add(deltas, Engine.instance._severity.delta(this._severity, that._severity, algorithm, context));
          }
          if (classPolicy.containsAttribute(Attributes.properties)) {
           TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.properties);
	       deltas = AttributeEngine.add(deltas, Engine.instance._properties.delta(this._properties, that._properties, algorithm, context));
    }
    }


    return deltas;
  }

  public static class Engine extends ClassEngine {
    /**
     * Singleton built eagerly when the class loads, flagged neither abstract nor final.
     */
    public final static Engine instance = new Engine(LogEventClassifInfo.class, false, 
                                                     false);

    public AttributeEngine<Attributes> _description;
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _severity;
    public AttributeEngine<Attributes> _properties;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The raw Class cast lets the Class<?> argument pass to the superclass constructor.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      // Each attribute below gets a new default engine and new empty contextual maps, while
      // affectingContexts is one set shared by all four.
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      // A string engine with no extra constraints, built anew for each of the three string
      // attributes.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _description = new AttributeEngine<Attributes>(LogEventClassifInfo.Attributes.description, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _name = new AttributeEngine<Attributes>(LogEventClassifInfo.Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _severity = new AttributeEngine<Attributes>(LogEventClassifInfo.Attributes.severity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // The array engine's element engine wraps ClassificationProperty.Engine.instance, so each
      // array element is validated, copied and compared by that class's engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, 
                                          new ClassTypeEngine(ClassificationProperty.Engine.instance));

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _properties = new AttributeEngine<Attributes>(LogEventClassifInfo.Attributes.properties, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      
    }

    @Override
    public LogEventClassifInfo create() { return new LogEventClassifInfo(); }
  }
}
