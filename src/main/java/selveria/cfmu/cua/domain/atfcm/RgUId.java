/*
 * Holds a pair of optional integers, rgId and rgVersion, each stored as a primitive plus a null
 * flag so an unset value can be told apart from zero. Equality, validation, copying and delta
 * computation all work field by field. They pass each value together with its flag to the matching
 * AttributeEngine held by the shared Engine singleton, which binds rgId to RgIdEngine and
 * rgVersion to RgVersionEngine in initialise. The short overloads fill in an IEM exchange context
 * and the fixed current version. Validation and delta mark each visited object, or pair of
 * objects, in their context so that a repeat visit reuses the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RgUId implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId, and used in deltaAttributes as the key when looking up a class delta
   * policy.
   */
  public static final String TYPE_ID = "_atfcm_RgUId";
  

  public RgUId() {
  }


  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId() {
     return this;
  } 

  /**
   * invokerClass is ignored, so every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  /**
   * The int is meaningful only while _rgIdNull is false; the flag starts true, so a new instance
   * has no rgId even though the int holds 0.
   */
  private int _rgId;
  private boolean _rgIdNull = true;
  /**
   * Any value, including 0, marks the field as present.
   */
  public void setRgId(final int _rgId) {
    this._rgId = _rgId;
    _rgIdNull = false;
  }

  /**
   * Reading before setRgId, or after setRgIdNull, throws instead of returning the leftover int.
   */
  public int getRgId() {
    if (_rgIdNull) {
      throw new UndefinedPrimitiveFieldException("rgId");
    }
    return _rgId;
  }

  /**
   * Only the flag is cleared and the old int stays in place; the other members read it only
   * through the flag.
   */
  public void setRgIdNull() {
    _rgIdNull = true;
  }

  public boolean isRgIdNull() {
    return _rgIdNull;
  }

  /**
   * Same present/absent scheme as rgId, with its own flag.
   */
  private int _rgVersion;
  private boolean _rgVersionNull = true;
  public void setRgVersion(final int _rgVersion) {
    this._rgVersion = _rgVersion;
    _rgVersionNull = false;
  }

  public int getRgVersion() {
    if (_rgVersionNull) {
      throw new UndefinedPrimitiveFieldException("rgVersion");
    }
    return _rgVersion;
  }

  public void setRgVersionNull() {
    _rgVersionNull = true;
  }

  public boolean isRgVersionNull() {
    return _rgVersionNull;
  }

  @Override()
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Only a ComplexModelObject can compare equal, and it is checked by deepEquals under an IEM
   * equals context; any other argument, null included, gives false.
   */
  @Override()
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  public final ClassTypeValidationError validate(final String role) {
    return validate(role, RgUId.CURRENT_VERSION);
  }

  /**
   * Wraps the role in a validate context with ValidationContext.DEFAULT, so the role is the only
   * input the caller sets.
   */
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, RgUId.CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Same as deepCopy with a new IEM copy context.
   */
  public RgUId copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same instance is equal at once; otherwise the other object must be an RgUId, and both
   * attributes are compared as value/flag pairs by their engines, rgId first, stopping at the
   * first mismatch.
   */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof RgUId) {
      final RgUId that = (RgUId) o;
      equals = Engine.instance._rgId.deepEquals(_rgId, _rgIdNull, that._rgId, that._rgIdNull, context)
          && Engine.instance._rgVersion.deepEquals(_rgVersion, _rgVersionNull, that._rgVersion, that._rgVersionNull, context);
    }
    return equals;
  }


  /**
   * Keys for the two attributes, used by the attribute engines and for ClassDeltaPolicy lookups;
   * each constant reports support for every version.
   */
  public enum Attributes implements Versioned {
    rgId,
    rgVersion;

    
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }
  
  /**
   * Always true, so validateClass never sets the unsupported-version error for this class.
   */
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  /**
   * Shared per-class engine; instance is created eagerly, while its two attribute engine fields
   * stay unset until initialise runs, and validate, deepEquals and delta all read them.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(RgUId.class, false, false);

    protected Engine(final Class<?> type, final boolean isAbstract,
                  final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Each block builds one attribute engine whose default type engine wraps the typedef engine,
     * with empty maps so no validation context overrides its type or presence; both engines share
     * one affectingContexts set.
     */
    protected void initialise() {
      super.initialise();
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        TypeEngine defaultEngine = new TypedefTypeEngine(RgIdEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._rgId = new AttributeEngine<Attributes>(Attributes.rgId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      {
        TypeEngine defaultEngine = new TypedefTypeEngine(RgVersionEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        this._rgVersion = new AttributeEngine<Attributes>(Attributes.rgVersion, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }

    /**
     * Returns a new instance with both attributes unset.
     */
    public RgUId create() {
      return new RgUId();
    }

    public AttributeEngine<Attributes> _rgId;

    public AttributeEngine<Attributes> _rgVersion;

  }


  /**
   * The result is memoised per object in the context: marking the object visited before
   * validateClass runs means a re-entrant visit returns the stored details instead of validating
   * again.
   */
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      context.setVisited(this);

      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error; 
  }

  /**
   * error stays null unless the version is unsupported; ClassTypeEngine.add then merges it with
   * the attribute errors under this typeId, with no element-level or named errors.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;

      if (!isSupportedBy(version)) {
        error = new ClassTypeValidationError();
        error.setUnsupportedVersion(version.format(3));
      }

      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      final String[] emElementErrorsStr = null;
      final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validates rgId and then rgVersion, each with its null flag, gathering results through
   * AttributeEngine.add starting from a null list.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._rgId.validate(_rgId, _rgIdNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._rgVersion.validate(_rgVersion, _rgVersionNull, context, version));

    return errors;

  }

  /**
   * The new copy starts with both attributes unset, then every value and flag is overwritten, so
   * an absent attribute stays absent; the context is not consulted because both fields are
   * primitives.
   */
  public RgUId deepCopy(final CopyContext context) {
    final RgUId copy = new RgUId();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final RgUId copy, final CopyContext context) {
    copy._rgId = _rgId;
    copy._rgIdNull = _rgIdNull;

    copy._rgVersion = _rgVersion;
    copy._rgVersionNull = _rgVersionNull;

  }


  /**
   * Yields one of three forms: when o is null, a null delta with left false and right true; when
   * the type ids differ, a type id delta holding both ids; otherwise the attribute deltas. The
   * result is stored per (this, o) pair in the context.
   */
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (! typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        final RgUId castO = (RgUId) o;

        final List<AttributeDelta> attributeDeltaList = deltaAttributes(castO, context);

        // A null list from deltaAttributes leaves delta null, so the method returns null and
        // nothing is stored for the pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();

        delta.setTypeId(typeId());

        final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is recorded as the pair's visited details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * With no policy registered for TYPE_ID, both attributes are compared using the engines'
   * defaults. With a policy, only the attributes it lists are compared, each with the policy's
   * algorithm. An unset side is passed as null and a set side is boxed; for example, this rgId 5
   * against an unset one calls delta(5, null, ...).
   */
  protected List<AttributeDelta> deltaAttributes(final RgUId that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;

    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._rgId.delta(this._rgIdNull ? null : Integer.valueOf(this._rgId), that._rgIdNull ? null : Integer.valueOf(that._rgId), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._rgVersion.delta(this._rgVersionNull ? null : Integer.valueOf(this._rgVersion), that._rgVersionNull ? null : Integer.valueOf(that._rgVersion), context));

    } else {
      if (classPolicy.containsAttribute(Attributes.rgId)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rgId);
        deltas = AttributeEngine.add(deltas, Engine.instance._rgId.delta(this._rgIdNull ? null : Integer.valueOf(this._rgId), that._rgIdNull ? null : Integer.valueOf(that._rgId), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.rgVersion)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rgVersion);
        deltas = AttributeEngine.add(deltas, Engine.instance._rgVersion.delta(this._rgVersionNull ? null : Integer.valueOf(this._rgVersion), that._rgVersionNull ? null : Integer.valueOf(that._rgVersion), algorithm, context));
      }

    }

    return deltas;
  }

}
