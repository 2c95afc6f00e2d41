package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

// --
// -- Definition of Entity Class DualTimeOfDayComparison
// --
public class DualTimeOfDayComparison implements ModelClass
{
  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "_DualTimeOfDayComparison";

    /**
   * Get the model type ID.
   * @return The model type ID.
   */
  public String typeId() { return TYPE_ID; }

  /**
   * Get the delta ID for a concrete type; trees of instances of the same concrete type should be deltad together
   * iff they have the same delta ID.
   * @return The delta ID.
   */
  public Object deltaId() { return this; }

  /**
   * Get the model type ID for the concrete class.
   * @param concreteClass The concrete class - must be a member of the class hierarchy, but not abstract.
   * @return The model type ID.
   */
  public String typeId(Class<?> concreteClass) { return typeId(); }

  // --
  // -- Instance Variables
  // --
  private TimeComparator _comparator;
  private DualTimeOfDay _time1;
  private DualTimeOfDay _time2;

  // --
  // -- Accessors and modifiers
  // --

  /**
   *  Set the value of the comparator property.
  */
  public void setComparator(TimeComparator comparator)
  {
    _comparator = comparator;
  }

  /**
   *  Get the value of the comparator property.
   * @return The value of the comparator property.
   */
  public TimeComparator getComparator()
  {
    return _comparator;
  }

  /**
   *  Set the value of the time1 property.
  */
  public void setTime1(DualTimeOfDay time1)
  {
    _time1 = time1;
  }

  /**
   *  Get the value of the time1 property.
   * @return The value of the time1 property.
   */
  public DualTimeOfDay getTime1()
  {
    return _time1;
  }

  /**
   *  Set the value of the time2 property.
  */
  public void setTime2(DualTimeOfDay time2)
  {
    _time2 = time2;
  }

  /**
   *  Get the value of the time2 property.
   * @return The value of the time2 property.
   */
  public DualTimeOfDay getTime2()
  {
    return _time2;
  }

  // --
  // -- Overridden java.lang.Object methods
  // --

  /**
   * Obtain the object's hashCode.
   * @return The object's hashCode.
   */
  @Override
  public int hashCode()
  {
    // A constant hash keeps hashCode consistent with equals: objects that are deep equal always
    // share a code, whatever their attribute values.
    int code = 0;
    return code;
  }

  /**
   * Determine if this object is equivalent to another object.
   * @param otherObject The object to contrast with.
   * @return true if the 2 objects are equivalent; false if not.
   */
  @Override
  public final boolean equals(Object otherObject)
  {
    // Any argument that is not a ComplexModelObject, including null, is unequal. Each call
    // compares with a fresh IEM equals context.
    if (otherObject instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)otherObject, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }

  // --
  // -- Overridden selveria.cfmu.common.em.ModelObject methods
  // --

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

  /**
   * Validate this instance and all sub-objects.
   * @param role The role being validated.
   * @return The validation details.
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // The role-only overload validates against the default exchange model version 24.0.0
    // (CURRENT_VERSION).
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validate this instance and all sub-objects.
   * @param role The role being validated.
   * @param supportedVersion The exchange model version.
   * @return The validation details.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion supportedVersion)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), supportedVersion);
  }

  /**
   * Validate this instance and all sub-objects.
   * @param context The validation context.
   * @return The validation details.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Generate a deep delta.
   * @param otherObject The other object to delta with.
   * @return The deep delta.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject otherObject)
  {
    return delta(otherObject, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Create a detached copy of this object.
   * @return The detached copy.
   */
  @Override
  public DualTimeOfDayComparison copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // --
  // -- Overridden implementation of selveria.cfmu.common.em.ComplexModelObject
  // --

  /**
   * Compare for deep equality.
   * @param otherObject The object to compare.
   * @param context The context.
   * @return True if objects are deep equal.
   */
  public boolean deepEquals(ComplexModelObject otherObject, EqualsContext context)
  {
    // The identity check returns early for the same instance. A null or differently typed argument
    // fails the instanceof test below and stays unequal.
    boolean equal = this == otherObject;
    if (!equal)
    {
      if (otherObject instanceof DualTimeOfDayComparison)
      {
        DualTimeOfDayComparison otherObj = (DualTimeOfDayComparison)otherObject;
        // The && chain short-circuits in the order comparator, time1, time2, so later attributes
        // are not compared once one differs.
        equal = Engine.instance._comparator.deepEquals(_comparator, otherObj._comparator, context) && Engine.instance._time1.deepEquals(_time1, otherObj._time1, context) && Engine.instance._time2.deepEquals(_time2, otherObj._time2, context) ;
      }
    }
    return equal;
  }

  /**
   * Validate this instance and all sub-objects.
   * @param context The validation context.
   * @param supportedVersion The exchange model version.
   * @return The validation details.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion supportedVersion)
  {
    ClassTypeValidationError error = null;
    // The visited check stops cycles and repeated validation of shared sub-objects; a second visit
    // returns the cached details.
    if (context.wasVisited(this))
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    else
    {
      // The object is marked visited before validateClass runs, so a reference back to it during
      // attribute validation takes the cached branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, supportedVersion);
      // The result is cached even when it is null, so later visits reuse it.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate this instance of the class.
   * @param context The validation context.
   * @param supportedVersion The exchange model version.
   * @return The validation details.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion supportedVersion)
  {
    ClassTypeValidationError error = null;
    // The version error is created only when isSupportedBy rejects the version. Attribute errors
    // are collected either way and merged below.
    if (!isSupportedBy(supportedVersion))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(supportedVersion.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, supportedVersion);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion supportedVersion)
  {
    // The list starts null and AttributeEngine.add returns the list to carry forward, so each
    // result must be reassigned to errors.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._comparator.validate(_comparator, context, supportedVersion));
    errors = AttributeEngine.add(errors, Engine.instance._time1.validate(_time1, context, supportedVersion));
    errors = AttributeEngine.add(errors, Engine.instance._time2.validate(_time2, context, supportedVersion));
    return errors;
  }

  /**
   * Create a detached deep copy of this object.
   * @param context The copy context.
   * @return The detached deep copy.
   */
  @Override
  public DualTimeOfDayComparison deepCopy(CopyContext context)
  {
    DualTimeOfDayComparison deepCopy = new DualTimeOfDayComparison();
    // Attributes are copied through their engines with the same CopyContext, so the whole tree
    // shares one copy context.
    deepCopyAttributes(deepCopy, context);
    return deepCopy;
  }

  /**
   * Copy this complex type's attributes to the supplied object.
   * @param deepCopy The other object to deep copy to.
   * @param context The context.
   */
  protected void deepCopyAttributes(DualTimeOfDayComparison deepCopy, CopyContext context)
  {
    deepCopy._comparator = (TimeComparator)Engine.instance._comparator.deepCopy(_comparator, context);
    deepCopy._time1 = (DualTimeOfDay)Engine.instance._time1.deepCopy(_time1, context);
    deepCopy._time2 = (DualTimeOfDay)Engine.instance._time2.deepCopy(_time2, context);
  }

  /**
   * Generate a deep delta.
   * @param otherObject The other object to delta with.
   * @param context The context.
   * @return The deep delta.
   */
  @Override
  public ClassTypeDelta delta(ModelObject otherObject, DeltaContext context)
  {
    ClassTypeDelta result = null;
    // Visits are keyed by the (this, other) pair, so each pairing is deltad once and cyclic graphs
    // end.
    IdentityPair<ModelObject> thisPair = new IdentityPair<ModelObject>(this, otherObject);
    if(context.wasVisited(thisPair)) {
    	result = (ClassTypeDelta)context.getVisitedDetails(thisPair);
    }
    else {
    	context.setVisited(thisPair);
    	// A null other yields only a null delta: left false because this is not null, right true
    	// because the other is.
    	if(otherObject == null) {
    		result = new ClassTypeDelta();
    		BooleanTypeDelta delta = new BooleanTypeDelta();
    		delta.setLeft(false);
    		delta.setRight(true);
    		result.setNullDelta(delta);
    	}
    	else if(!typeId().equals(otherObject.typeId())) {
    		result = new ClassTypeDelta();
    		StringTypeDelta delta = new StringTypeDelta();
    		delta.setLeft(typeId());
    		delta.setRight(otherObject.typeId());
    		result.setTypeIdDelta(delta);
    	}
        else
        {
          // The cast relies on the matching type id checked above.
          DualTimeOfDayComparison otherObj = (DualTimeOfDayComparison)otherObject;
          List<AttributeDelta> attributeDeltaList = deltaAttributes(otherObj, context);
          // A null list leaves result null, so objects with no attribute differences produce no
          // delta.
          if(attributeDeltaList != null) {
          	result = new ClassTypeDelta();
            result.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            result.setAttributeDeltas(attributeDeltas);
          }
        }

    	// Only non-null deltas are stored. A pair visited without differences still takes the
    	// visited branch on a later call.
    	if(result != null) {
    		context.setVisitedDetails(thisPair, result);

        }
      }
    return result;
  }

   /** Generate a deep delta for the attributes.
   * @param otherObj The other object to delta with.
   * @param context The context.
   * @return The deep delta.
   */
  protected List<AttributeDelta> deltaAttributes(DualTimeOfDayComparison otherObj, DeltaContext context)
  {
    List<AttributeDelta> attributeDeltaList = null;
    // The policy is looked up by TYPE_ID. With no policy, all three attributes use the default
    // algorithm; with one, only the attributes it contains are deltad and the rest are skipped.
    ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
    if(classDeltaPolicy == null) {
      // We use the default delta algorithms for all attributes
      attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._comparator.delta(_comparator, otherObj._comparator, context));
      attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._time1.delta(_time1, otherObj._time1, context));
      attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._time2.delta(_time2, otherObj._time2, context));
      }
    else {
      TypeDeltaAlgorithm  typeDeltaAlgorithm;
      if(classDeltaPolicy.containsAttribute(Attributes.comparator)) {
        typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.comparator);
        attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._comparator.delta(_comparator, otherObj._comparator, typeDeltaAlgorithm, context));
      }
      if(classDeltaPolicy.containsAttribute(Attributes.time1)) {
        typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.time1);
        attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._time1.delta(_time1, otherObj._time1, typeDeltaAlgorithm, context));
      }
      if(classDeltaPolicy.containsAttribute(Attributes.time2)) {
        typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.time2);
        attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._time2.delta(_time2, otherObj._time2, typeDeltaAlgorithm, context));
      }
    }
    return attributeDeltaList;
  }

  // --
  // -- Attributes
  // --

  /**
  * The attributes set for the class.
  */
  public enum Attributes implements Versioned
  {
    comparator,
    time1,
    time2;

    /**
     * Every attribute is accepted in every exchange model version.
     */
    public boolean isSupportedBy(NMVersion supportedVersion)
    {
      return true;
    }
  }

  /**
   * The class is accepted in every version, so validateClass never adds a version error for it.
   */
  public boolean isSupportedBy(NMVersion supportedVersion)
  {
    boolean supported = true;
    return supported;
  }

  // --
  // -- Engine class corresponding to class
  // --
  public static class Engine extends ClassEngine
  {
    /**
     * This is the shared engine singleton; deepEquals, validation, copy and delta all go through
     * it. The flags are passed as not abstract and not final.
     */
    public static final Engine instance = new Engine(DualTimeOfDayComparison.class, false, false);

    public AttributeEngine<Attributes> _comparator;
    public AttributeEngine<Attributes> _time1;
    public AttributeEngine<Attributes> _time2;

    protected Engine(Class<?> clazz, boolean isAbstract, boolean isFinal)
    {
      super((Class)clazz, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The base engine is initialised before the attribute engines are built.
      super.initialise();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;

      // One set of affecting contexts is shared by all attributes
      affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // comparator uses an enum type engine, while time1 and time2 below wrap DualTimeOfDay's
      // engine in a UnionTypeEngine.
      TypeEngine comparatorDefaultEngine = new EnumTypeEngine(TimeComparator.Engine.instance);
      // Each attribute gets its own new contextual maps, so entries do not spill between
      // attributes; only affectingContexts is shared.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _comparator = new AttributeEngine<Attributes>(DualTimeOfDayComparison.Attributes.comparator, true, comparatorDefaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      TypeEngine time1DefaultEngine = new UnionTypeEngine(DualTimeOfDay.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _time1 = new AttributeEngine<Attributes>(DualTimeOfDayComparison.Attributes.time1, true, time1DefaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      TypeEngine time2DefaultEngine = new UnionTypeEngine(DualTimeOfDay.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _time2 = new AttributeEngine<Attributes>(DualTimeOfDayComparison.Attributes.time2, true, time2DefaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }

    @Override
    public DualTimeOfDayComparison create()
    {
      return new DualTimeOfDayComparison();
    }

  }
}
