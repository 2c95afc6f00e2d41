/*
 * Holds a tagged union whose value is either an airspace identifier or a point string, with a
 * discriminant recording which choice is active. The two setters each switch the discriminant and
 * clear the other choice, and the getters refuse access to the inactive choice. Equality, hashing,
 * validation, copying and delta computation all branch on the discriminant and hand the active
 * value to the matching choice engine held by the nested Engine singleton. Validation and delta
 * results are cached in their context objects per instance or per instance pair, so shared or
 * cyclic object graphs are processed once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * A new instance is unset: the discriminant and both choices are null until one of the setters is
 * called.
 */
public final class AvoidOrViaReroutingConstraint implements ModelUnion {
  
  private static final long serialVersionUID = 1L;
  
  public final static String TYPE_ID = "_atfcm_AvoidOrViaReroutingConstraint";
  
  /**
   * Null means no choice has been made; otherwise it names which of the two fields below carries
   * the value.
   */
  private PointOrAirspace _discriminant;
  
  /**
   * Non-null only while the discriminant is AIRSPACE, because setPOINT clears it and setAIRSPACE
   * rejects null.
   */
  private AvoidViaReroutingAirspaceId _AIRSPACE;
  
  /**
   * Cleared by setAIRSPACE; may still be null while the discriminant is POINT, since setPOINT
   * accepts null.
   */
  private String _POINT;
  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * The invoking class is ignored, so every caller gets the same type identifier.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }
  
  public PointOrAirspace getDiscriminant() {
    return _discriminant;
  }
  
  public void setAIRSPACE(AvoidViaReroutingAirspaceId _AIRSPACE) {
    if (_AIRSPACE == null) {
      throw new IllegalArgumentException("Cannot set a union choice to null");
    }
    // The discriminant is set before the value, and the point is cleared so at most one choice
    // field is populated.
    this._discriminant = PointOrAirspace.AIRSPACE;
    this._AIRSPACE = _AIRSPACE;
    this._POINT = null;
  }
  
  public AvoidViaReroutingAirspaceId getAIRSPACE() {
    if (_discriminant != PointOrAirspace.AIRSPACE) {
      throw new IllegalUnionAccessException(PointOrAirspace.AIRSPACE,
          _discriminant);
    }
    return _AIRSPACE;
  }
  
  /**
   * No null check here, so setPOINT(null) still makes POINT the active choice, with a null value.
   */
  public void setPOINT(String _POINT) {
    this._discriminant = PointOrAirspace.POINT;
    this._POINT = _POINT;
    this._AIRSPACE = null;
  }
  
  public String getPOINT() {
    if (_discriminant != PointOrAirspace.POINT) {
      throw new IllegalUnionAccessException(PointOrAirspace.POINT, _discriminant);
    }
    return _POINT;
  }
  
  public AvoidOrViaReroutingConstraint() {}
  
  /**
   * Only the active choice contributes, so an unset union hashes to 0, and an airspace and a point
   * with equal hash codes collide.
   */
  public int hashCode() {
    int code = 0;
    if (_discriminant != null) {
      switch (_discriminant) {
        case AIRSPACE:
          code = (_AIRSPACE != null ? _AIRSPACE.hashCode() : 0);
          break;
        case POINT:
          code = (_POINT != null ? _POINT.hashCode() : 0);
          break;
        default:
          break;
      }
    }
    return code;
  }
  
  /**
   * Delegates to deepEquals with a fresh context, so any object that is not an
   * AvoidOrViaReroutingConstraint, including null, compares unequal.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o,
          new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }
  
  /**
   * Default version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  
  public final UnionTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  public final UnionTypeValidationError validate(String role, NMVersion version) {
    return validate(new selveria.cfmu.common.em.engine.ValidateContext(
        ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role),
        version);
  }
  
  public UnionTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  
  public final UnionTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public AvoidOrViaReroutingConstraint copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /** 
  * Compares this object with the specified object
  * for deep equality.
  * 
  * @param o  the ModelObject to be compared with this.
  * @param context  the comparison context.
  */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (! equals
        && o instanceof AvoidOrViaReroutingConstraint) {
      AvoidOrViaReroutingConstraint that = (AvoidOrViaReroutingConstraint) o;
      // Unions with different discriminants are never equal; for example, an unset union never
      // equals one holding a point.
      if (this._discriminant == that._discriminant) {
        if (_discriminant == null) {
          // two unset unions are equal
          equals = true;
        }
        else {
          switch (_discriminant) {
            case AIRSPACE:
              equals = Engine.instance._AIRSPACE.deepEquals(this._AIRSPACE,
                    that._AIRSPACE, context);
              break;
            case POINT:
              equals = Engine.instance._POINT.deepEquals(this._POINT, that._POINT,
                    context);
              break;
            // Any other discriminant value carries no data here, so matching discriminants alone
            // make the two unions equal.
            default:
              equals = true;
              break;
          }
        }
      }
    }
    return equals;
  }
  
  /** 
  * Validates this union object.
  * 
  * @param context the UnionEngine validation context.
  * @param version the version of the model we want to check compatibility with.
  * @return the UnionTypeValidationError (possibly null) for this ModelUnion.
  */
  public UnionTypeValidationError validate(ValidateContext context,
      NMVersion version) {
    UnionTypeValidationError error = null;
    // Marking the instance visited before validating means a re-entry during nested validation
    // takes the cached branch instead of recursing again; the final error, including null, is
    // stored once validation finishes.
    if (context.wasVisited(this)) {
      error = (UnionTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);
      
      error = validateUnion(context, version);
      
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /** 
  * Validates this union object.
  * 
  * @param context the UnionEngine validation context.
  * @param version the version of the model we want to check compatibility with.
  * @return the UnionTypeValidationError (possibly null) for this ModelUnion.
  */
  protected UnionTypeValidationError validateUnion(ValidateContext context,
      NMVersion version) {
    UnionTypeValidationError error = null;
    // isSupportedBy always returns true in this class, so this step leaves error null and only the
    // choice validation can report problems.
    if (! isSupportedBy(version)) {
      error = new UnionTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    ChoiceValidationError choiceValidationError = validateChoice(context,
        version);
    
    String[] emElementErrorsStr = null;
    
    // The fourth argument is true only when no choice has been set, letting the engine combine an
    // unset union with the other results.
    return UnionTypeEngine.add(typeId(), error, choiceValidationError,
        _discriminant == null, emElementErrorsStr);
  }
  
  /** 
  * Validates the choice part of this union object.
  * 
  * @param context the UnionEngine validation context.
  * @param version the version of the model we want to check compatibility with.
  * @return the ChoiceValidationError (possibly null) for this ModelUnion.
  */
  private ChoiceValidationError validateChoice(ValidateContext context,
      NMVersion version) {
    ChoiceValidationError error = null;
    // An unset union yields no choice error here; that case is passed separately to
    // UnionTypeEngine.add by the caller.
    if (_discriminant != null) {
      // A discriminant unsupported by the requested version is reported without validating the
      // value it selects.
      if (! _discriminant.isSupportedBy(version)) {
        error = new ChoiceValidationError();
        error.setDiscriminant(_discriminant.name());
        error.setUnsupportedVersion(version.format(3));
      }
      else {
        switch (_discriminant) {
          case AIRSPACE:
            error = Engine.instance._AIRSPACE.validate(_AIRSPACE, context,
                  version);
            break;
          case POINT:
            error = Engine.instance._POINT.validate(_POINT, context, version);
            break;
          default:
            break;
        }
      }
    }
    return error;
  }
  
  /** 
  * Returns a deep copy of this object.
  * 
  * @param context  the context.
  */
  public AvoidOrViaReroutingConstraint deepCopy(CopyContext context) {
    AvoidOrViaReroutingConstraint copy = new AvoidOrViaReroutingConstraint();
    // The discriminant is copied directly because it is an enum constant shared by all instances.
    copy._discriminant = this._discriminant;
    deepCopyChoice(copy, context);
    return copy;
  }
  
  /** 
  * Returns a deep copy of this choice.
  * 
  * @param copy    the ModelObject copy.
  * @param context the context.
  */
  private void deepCopyChoice(AvoidOrViaReroutingConstraint copy,
      CopyContext context) {
    // Both choice fields are copied whatever the discriminant, so the inactive one keeps whatever
    // value this instance has.
    copy._AIRSPACE = (AvoidViaReroutingAirspaceId) Engine.instance._AIRSPACE.deepCopy(this._AIRSPACE, context);
    copy._POINT = (String) Engine.instance._POINT.deepCopy(this._POINT, context);
    
  }
  
  /** 
  * Returns delta between this object and the given object.
  * 
  * @param  o the other ModelObject.
  * @param  context the context.
  * @return the delta between two ModelObjects.
  */
  public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
    UnionTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
        o);
    // The pair is marked visited before comparing, so a cycle back to the same pair returns the
    // cached details instead of recursing.
    if (context.wasVisited(identityPair)) {
      delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // Comparing against null yields a null-delta with left false and right true, recording that
      // only the other side is null.
      if (o == null) {
        delta = new UnionTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(o.typeId())) {
        delta = new UnionTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        AvoidOrViaReroutingConstraint other = (AvoidOrViaReroutingConstraint) o;
        EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(
            getDiscriminant(), other.getDiscriminant(), context);
        // The choices are compared only when the discriminants match; for example, this holding
        // POINT and the other holding AIRSPACE gives only a discriminant delta.
        if (discriminantDelta != null) {
          delta = new UnionTypeDelta();
          delta.setDiscriminantDelta(discriminantDelta);
        }
        else {
          ChoiceDelta choiceDelta = deltaChoice(other, context);
          if (choiceDelta != null) {
            delta = new UnionTypeDelta();
            delta.setTypeId(typeId());
            delta.setChoiceDelta(choiceDelta);
          }
        }
      }
      // Only non-null deltas are cached; a null result means the two objects show no difference.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }
  
  /** 
  * Returns delta between the choice of this and the choice of the given
  * object.
  * 
  * @param  that the other AvoidOrViaReroutingConstraint object.
  * @param  context the context.
  * @return the differences between the choices of the two objects.
  */
  private ChoiceDelta deltaChoice(AvoidOrViaReroutingConstraint that,
      DeltaContext context) {
    ChoiceDelta delta = null;
    // The switch uses this instance's discriminant; delta calls this only after finding both
    // discriminants equal, so both sides hold the same kind of choice.
    if (_discriminant != null) {
      switch (_discriminant) {
        case AIRSPACE:
          delta = Engine.instance._AIRSPACE.delta(this._AIRSPACE, that._AIRSPACE,
                  context);
          break;
        case POINT:
          delta = Engine.instance._POINT.delta(this._POINT, that._POINT, context);
          break;
        default:
          break;
      }
    }
    return delta;
  }
  
  /**
   * Always true, so the union as a whole is accepted for any version; per-choice version checks
   * happen in validateChoice.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  
  /** 
  * Engine class for the Parent class.
  * 
  **/
  public final static class Engine extends UnionEngine {
    
    /**
     * Singleton whose choice engines are used by deepEquals, validateChoice, deepCopyChoice and
     * delta; these fields are filled by initialise.
     */
    public final static Engine instance = new Engine(
        selveria.cfmu.cua.domain.atfcm.AvoidOrViaReroutingConstraint.class);
    
    public EnumTypeEngine _discriminant;
    
    /**
     * Engine for the airspace choice, bound to the AIRSPACE discriminant value.
     */
    public ChoiceEngine< PointOrAirspace> _AIRSPACE;
    
    /**
     * Engine for the point choice, bound to the POINT discriminant value.
     */
    public ChoiceEngine< PointOrAirspace> _POINT;
    
    protected Engine(Class<?> type) {
      super((Class) type);
    }
    
    protected void initialise() {
      // One empty set of affecting contexts is shared by both choice engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      this._discriminant = new EnumTypeEngine(
          PointOrAirspace.Engine.instance);
      
      // The airspace choice is handled as a class-typed value through the airspace identifier's
      // own engine.
      TypeEngine defaultEngine = new ClassTypeEngine(
          AvoidViaReroutingAirspaceId.Engine.instance);
      
      // Left empty, so no context-specific engine replaces the default one for the airspace
      // choice.
      Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      this._AIRSPACE = new ChoiceEngine< PointOrAirspace>(PointOrAirspace.AIRSPACE,
          defaultEngine, contextualEngines, affectingContexts);
      
      // The point choice is handled as a typedef over PointIdEngine rather than as a plain string.
      TypeEngine defaultEngine1 = new TypedefTypeEngine(
          PointIdEngine.instance);
      
      Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      this._POINT = new ChoiceEngine< PointOrAirspace>(PointOrAirspace.POINT,
          defaultEngine1, contextualEngines1, affectingContexts);
      
    }
    
    /**
     * Produces a new, unset union with no active choice.
     */
    public AvoidOrViaReroutingConstraint create() {
      return new AvoidOrViaReroutingConstraint();
    }
    
  }
  
}
