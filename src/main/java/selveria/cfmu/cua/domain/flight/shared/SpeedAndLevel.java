/*
 * Pairs a flight level with an air speed, both nested model objects, and gives them value
 * equality, deep copying, validation and delta computation through per-attribute engines held by
 * the nested Engine singleton. Context-free overloads create a fresh IEM context, and validate
 * without a version uses 24.0.0, before calling the context-taking methods. Validation and delta
 * mark this object, or this object paired with the other, as visited, so anything reached twice in
 * one walk reuses the stored result.
 */
package selveria.cfmu.cua.domain.flight.shared;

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

public class SpeedAndLevel implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Key for this class's delta policy lookup and the value the other object's type id is checked
   * against before attributes are compared.
   */
  public final static String TYPE_ID = "_flight_shared_SpeedAndLevel";

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  @Override
  public Object deltaId() {
    return this;
  }

  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

	/**
	 * The setters and getters store and return these references as given, so a caller holding one
	 * works on the same object this one holds.
	 */
	private FlightLevel _level;
	private AirSpeed _airspeed;

  public void setLevel(final FlightLevel _level) {
    this._level = _level;
  }
  
  public FlightLevel getLevel() {
    return _level;
  }

  public void setAirspeed(final AirSpeed _airspeed) {
    this._airspeed = _airspeed;
  }
  
  public AirSpeed getAirspeed() {
    return _airspeed;
  }
  
  /**
   * Every instance hashes to 0, so objects equal under deepEquals never get different hash codes.
   */
  public int hashCode() {
    int code = 0;
		
    
  	return code;
  }

  /**
   * Final, so subclasses keep this routing: non-ComplexModelObject arguments, null among them, are
   * unequal and the rest go to deepEquals with a new IEM equals context.
   */
  public final boolean equals(final Object o) {
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0}); 

  public final ClassTypeValidationError validate(final String role) { return validate(role, CURRENT_VERSION); }

  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override 
  public ClassTypeValidationError validate(final ValidateContext context) { return this.validate(context, CURRENT_VERSION); }

	public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override 
  public SpeedAndLevel copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }

	/**
	 * Reference equality short-circuits; otherwise a SpeedAndLevel or subclass matches only if
	 * level and then airspeed match under their engines, so airspeed is not examined when levels
	 * differ.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
	  boolean b = this == o;
    if(!b) {
      if(o instanceof SpeedAndLevel) {
        final SpeedAndLevel that = (SpeedAndLevel)o;
        b  = Engine.instance._level.deepEquals(this._level, that._level, context) &&
             Engine.instance._airspeed.deepEquals(this._airspeed, that._airspeed, context);
      }
    }
    return b;
  }
	
  /**
   * Marking visited before validateClass runs means a cycle back to this object ends at the
   * visited check, and the stored result serves later visits in the same context.
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * isSupportedBy returns true for any version unless overridden, so the result comes from
   * ClassTypeEngine.add combining the type id with the attribute errors, with no element or keyed
   * errors here.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    if(!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String,List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Each attribute engine validates its own field value and AttributeEngine.add merges the result
   * into a list that starts null.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._level.validate(this._level, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._airspeed.validate(this._airspeed, context, version));

    return errors;
  }

  /**
   * The copy starts empty and is filled field by field, with one copy context shared across both
   * nested copies.
   */
  public SpeedAndLevel deepCopy(final CopyContext context) {
    final SpeedAndLevel copy = new SpeedAndLevel();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final SpeedAndLevel copy, final CopyContext context) {
    copy._level = (FlightLevel)Engine.instance._level.deepCopy(this._level, context);
    copy._airspeed = (AirSpeed)Engine.instance._airspeed.deepCopy(this._airspeed, context);
  }

  /**
   * Returns null when the objects show no difference; otherwise the delta records one case: other
   * object null, a different type id, or a list of attribute deltas, cached under the object pair.
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta;
    final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
  	if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      delta = null;
      // Null other side: the null flag reads false for this object and true for the missing one.
      if(o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
          
      } else if(!typeId().equals(o.typeId())) {
         // Different types are reported only by their type ids, for example
         // _flight_shared_SpeedAndLevel on the left and _flight_shared_SpecialHandlingIndicators
         // on the right; attributes are not compared.
         delta = new ClassTypeDelta();
         final StringTypeDelta typeIdDelta = new StringTypeDelta();
         typeIdDelta.setLeft(typeId());
         typeIdDelta.setRight(o.typeId());
         delta.setTypeIdDelta(typeIdDelta);
        
      } else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((SpeedAndLevel)o, context);
        // Attributes matched when the list is null, so no delta object is built.
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      if(delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * With no class policy in the context, both level and airspeed are compared through the engine
   * call without an algorithm. A policy limits comparison to the attributes it contains and
   * supplies each one's algorithm, so a policy holding only level never reports an airspeed
   * change.
   */
  protected List<AttributeDelta> deltaAttributes(final SpeedAndLevel that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    final ClassDeltaPolicy classPolicy = context.getPolicy(SpeedAndLevel.TYPE_ID);
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(this._level, that._level, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._airspeed.delta(this._airspeed, that._airspeed, context));
    } else {
      if(classPolicy.containsAttribute(Attributes.level)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
        deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(this._level, that._level, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.airspeed)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspeed);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspeed.delta(this._airspeed, that._airspeed, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attribute names used as delta policy keys and by the attribute engines; every constant reports
   * support for any version.
   */
  public static enum Attributes implements Versioned {
    level,
    airspeed;

    public boolean isSupportedBy(final NMVersion version) { return true; }
  }

  public boolean isSupportedBy(final NMVersion version) { return true; }

  /**
   * One AttributeEngine per field; both stay null until initialise assigns them, and the instance
   * methods reach them through the static instance.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(SpeedAndLevel.class, false, false);

    public AttributeEngine<Attributes> _level;
    public AttributeEngine<Attributes> _airspeed;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // One set instance is handed to both attribute engines, so they share its contents.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Nested-object attributes use a class type engine wrapping the field class's own Engine
      // singleton.
      final TypeEngine defaultEngine = new ClassTypeEngine(FlightLevel.Engine.instance);

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _level = new AttributeEngine(Attributes.level, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      final TypeEngine defaultEngine1 = new ClassTypeEngine(AirSpeed.Engine.instance);

      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      // Only this attribute is built with false as the second AttributeEngine argument; level uses
      // true.
      _airspeed = new AttributeEngine(Attributes.airspeed, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
    }

    @Override
    public SpeedAndLevel create() {
      return new SpeedAndLevel();
    }
  }
}
