/*
 * Holds a route update made of two endpoint references, an applicability period, an altitude range
 * (_flRange) and an update type, and wires these into the model engine for equality, validation,
 * copying and deltas. It extends no other model class, so every pass walks all five attributes
 * itself, each through the matching attribute engine on the shared Engine.instance. Validation and
 * delta record each visited object in their context, so a cyclic graph is processed once per
 * object. Overloads that take no context build a fresh IEM one, and those that take no version use
 * 24.0.0.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RouteCdrUpdate implements ModelClass {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_map_RouteCdrUpdate";


    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns the same id whatever class asks, because no superclass level contributes an id.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }


  private EnvObjectRef _firstPoint;
    
  public void setFirstPoint(EnvObjectRef _firstPoint) {
    this._firstPoint = _firstPoint;
  }
  
  public EnvObjectRef getFirstPoint() {
    return _firstPoint;
  }
  
  private EnvObjectRef _lastPoint;
    
  public void setLastPoint(EnvObjectRef _lastPoint) {
    this._lastPoint = _lastPoint;
  }
  
  public EnvObjectRef getLastPoint() {
    return _lastPoint;
  }
  
  private Period _applicability;
    
  public void setApplicability(Period _applicability) {
    this._applicability = _applicability;
  }
  
  public Period getApplicability() {
    return _applicability;
  }
  
  private AltitudeRange _flRange;
    
  public void setFlRange(AltitudeRange _flRange) {
    this._flRange = _flRange;
  }
  
  public AltitudeRange getFlRange() {
    return _flRange;
  }
  
  private RouteCdrUpdateType _type;
    
  public void setType(RouteCdrUpdateType _type) {
    this._type = _type;
  }
  
  public RouteCdrUpdateType getType() {
    return _type;
  }
  


  
  /**
   * Always 0, so equal objects hash alike whatever their attributes, and every instance falls into
   * the same hash bucket.
   */
  @Override
  public int hashCode() {
      int code = 0;
      return code;
  }
  
  /**
   * Equality is structural: any ComplexModelObject is compared attribute by attribute with a fresh
   * IEM equals context, and anything else, null included, is unequal.
   */
  @Override
  public final boolean equals(Object o) {
      if (o instanceof ComplexModelObject) {
        return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      else {
        return false;
      }
  }

  /**
   * Default version, 24.0.0, used by the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Builds an IEM validation context in the DEFAULT validation context with the given role. The
   * single-argument overload reaches this with CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
  }
  
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  
  /**
   * Each call starts a new delta context, so visited pairs from an earlier comparison are not
   * reused.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Copies with a fresh IEM copy context; each attribute's copy is produced by its attribute
   * engine.
   */
  public RouteCdrUpdate copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * The same instance is equal at once. Otherwise o must be a RouteCdrUpdate, and the five
   * attributes are compared in declaration order. The && stops at the first mismatch, so later
   * engines are not called.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && o instanceof RouteCdrUpdate) {
        final RouteCdrUpdate that = (RouteCdrUpdate) o;

        // _firstPoint
        equals = Engine.instance._firstPoint.deepEquals(_firstPoint, that._firstPoint, context);
        
        // _lastPoint
        equals = equals && Engine.instance._lastPoint.deepEquals(_lastPoint, that._lastPoint, context);
        
        // _applicability
        equals = equals && Engine.instance._applicability.deepEquals(_applicability, that._applicability, context);
        
        // _flRange
        equals = equals && Engine.instance._flRange.deepEquals(_flRange, that._flRange, context);
        
        // _type
        equals = equals && Engine.instance._type.deepEquals(_type, that._type, context);
    }
    return equals;
  }
  
  /**
   * The object is marked visited before validateClass runs, so if the graph leads back here during
   * validation the visited branch is taken instead of recursing without end. The result is stored
   * only after validateClass returns. A later call with the same context returns that stored
   * result without validating again.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
          error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else {
          context.setVisited(this);
          error = validateClass(context, version);
          context.setVisitedDetails(this, error);
      }
      return error;
  }

  /**
   * Version support is checked first. Because isSupportedBy as written here always returns true,
   * error stays null and the result is built from the attribute errors alone, merged under
   * typeId().
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;
      if (! isSupportedBy(version)) {
          error = new ClassTypeValidationError();
          error.setUnsupportedVersion(version.format(3));
      }
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      final String[] emElementErrorsStr=null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Every attribute is validated against the same context and version. Each result is folded into
   * the list through AttributeEngine.add, starting from null.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;

      // _firstPoint
      errors = AttributeEngine.add(errors, Engine.instance._firstPoint.validate(_firstPoint, context, version));

      // _lastPoint
      errors = AttributeEngine.add(errors, Engine.instance._lastPoint.validate(_lastPoint, context, version));

      // _applicability
      errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(_applicability, context, version));

      // _flRange
      errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(_flRange, context, version));

      // _type
      errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
      return errors;
  }

  /**
   * The copy starts empty, and deepCopyAttributes assigns every field from the engines' deepCopy
   * results using the caller's context.
   */
  public RouteCdrUpdate deepCopy(CopyContext context) {

      RouteCdrUpdate copy = new RouteCdrUpdate();
      deepCopyAttributes(copy, context);
      return copy;
  }


  
  /**
   * Each engine copies with the same context. The casts match the types the engines were set up
   * with in initialise.
   */
  protected void deepCopyAttributes(RouteCdrUpdate copy, CopyContext context) {

      // _firstPoint
      copy._firstPoint = (EnvObjectRef) Engine.instance._firstPoint.deepCopy(_firstPoint, context);
      
      // _lastPoint
      copy._lastPoint = (EnvObjectRef) Engine.instance._lastPoint.deepCopy(_lastPoint, context);
      
      // _applicability
      copy._applicability = (Period) Engine.instance._applicability.deepCopy(_applicability, context);
      
      // _flRange
      copy._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(_flRange, context);
      
      // _type
      copy._type = (RouteCdrUpdateType) Engine.instance._type.deepCopy(_type, context);
            
  }
  
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The visited record is keyed on the pair of this and o, so the same two objects compared
      // again in one context reuse the stored delta.
      final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);
      if (context.wasVisited(pair)) {
          delta = (ClassTypeDelta)context.getVisitedDetails(pair);
      }
      else {
          context.setVisited(pair);
          // A null other side yields a delta whose null flag goes from false on this side to true
          // on the other.
          if (o == null) {
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
          }
          else if (! typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
          }
          else {
            // The cast is reached only when both type ids match. A null attribute list means no
            // attribute differed, and the method then returns null.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteCdrUpdate)o, context);
            if (attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());
                final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
          }
          // Only non-null results are stored, so a pair found equal leaves no details in the
          // context.
          if (delta != null) {
            context.setVisitedDetails(pair, delta);
          }
      }
      return delta;
  }

    protected List<AttributeDelta> deltaAttributes(RouteCdrUpdate that, DeltaContext context) {
    
        List<AttributeDelta> deltas = null;
        
        // _firstPoint
        final ClassDeltaPolicy classPolicy = context.getPolicy(RouteCdrUpdate.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._firstPoint.delta(_firstPoint, that._firstPoint, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.firstPoint)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._firstPoint.delta(_firstPoint, that._firstPoint, algorithm, context));
            }
        }

        // _lastPoint
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._lastPoint.delta(_lastPoint, that._lastPoint, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.lastPoint)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._lastPoint.delta(_lastPoint, that._lastPoint, algorithm, context));
            }
        }

        // _applicability
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.applicability)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, algorithm, context));
            }
        }

        // _flRange
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(_flRange, that._flRange, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.flRange)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
                deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(_flRange, that._flRange, algorithm, context));
            }
        }

        // _type
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.type)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
        }
        return deltas;
    }
    

  /**
   * Constant order follows field order, and every constant is supported by every version.
   */
  public enum Attributes implements Versioned {

    firstPoint,

    lastPoint,

    applicability,

    flRange,

    type;

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
  }
  

  /**
   * Always true, so the version check in validateClass never flags this class.
   */
  public boolean isSupportedBy(NMVersion version) {
      return true;
  }
  

  
  public static class Engine extends ClassEngine {

      /**
       * Shared engine created once with the class, flagged neither abstract nor final; its
       * create() builds plain instances.
       */
      public static final Engine instance = new Engine(RouteCdrUpdate.class, false, false);

      
      public AttributeEngine<Attributes> _firstPoint;    
      public AttributeEngine<Attributes> _lastPoint;    
      public AttributeEngine<Attributes> _applicability;    
      public AttributeEngine<Attributes> _flRange;    
      public AttributeEngine<Attributes> _type;      
      /**
       * All five attribute engines share one affecting-contexts set, and each gets its own empty
       * maps, so no validation context replaces an engine or changes presence. The four object
       * fields use class type engines over the referenced types' engines, and _type uses an enum
       * engine. ValidationContext is written out in full because the simple name is imported from
       * the iem.validation package for validate().
       */
      @Override
      protected void initialise() {
         super.initialise();
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
          
          // _firstPoint
         TypeEngine firstPointDefaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> firstPointContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> firstPointContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _firstPoint = new AttributeEngine<Attributes>(Attributes.firstPoint, true, firstPointDefaultEngine, firstPointContextualEngines, firstPointContextualOptionality, affectingContexts);
          
          // _lastPoint
         TypeEngine lastPointDefaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> lastPointContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> lastPointContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _lastPoint = new AttributeEngine<Attributes>(Attributes.lastPoint, true, lastPointDefaultEngine, lastPointContextualEngines, lastPointContextualOptionality, affectingContexts);
          
          // _applicability
         TypeEngine applicabilityDefaultEngine = new ClassTypeEngine(Period.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> applicabilityContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> applicabilityContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _applicability = new AttributeEngine<Attributes>(Attributes.applicability, true, applicabilityDefaultEngine, applicabilityContextualEngines, applicabilityContextualOptionality, affectingContexts);
          
          // _flRange
         TypeEngine flRangeDefaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> flRangeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> flRangeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _flRange = new AttributeEngine<Attributes>(Attributes.flRange, true, flRangeDefaultEngine, flRangeContextualEngines, flRangeContextualOptionality, affectingContexts);
          
          // _type
         TypeEngine typeDefaultEngine = new EnumTypeEngine(RouteCdrUpdateType.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> typeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> typeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
         _type = new AttributeEngine<Attributes>(Attributes.type, true, typeDefaultEngine, typeContextualEngines, typeContextualOptionality, affectingContexts);
          
      }

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);

      }
      
      /**
       * Returns a fresh instance whose attributes are all null.
       */
      public RouteCdrUpdate create() {
          return new RouteCdrUpdate();
      }
      
  }
  
  
}
