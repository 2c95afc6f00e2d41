/*
 * Holds one attribute, an array of AirblockPoint objects, and routes equality, validation, deep
 * copying and delta computation for it through the shared Engine.instance. That engine's _value
 * attribute engine wraps an array engine over the AirblockPoint class engine. The convenience
 * overloads of validate, delta and copy build a fresh IEM context, using CURRENT_VERSION where no
 * version is given, and fall through to the context-taking forms. Validation and delta record each
 * visited object or object pair in the caller's context, so a graph that reaches the same node
 * again reuses the stored result instead of recursing. The engine's initialise() must have run
 * before any of these calls, since every attribute operation dereferences its _value field and
 * that field is assigned only there.
 */
package selveria.cfmu.cua.domain.env.update.ab;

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
import selveria.cfmu.cua.domain.env.ab.AirblockPoint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class representing the XML type `_env_update_ab_AirblockPointsUpdate`.
 */
public class AirblockPointsUpdate
    implements ModelClass {

  private static final long serialVersionUID = 1L;
  /**
   * The XML type ID for this class.
   */
  public final static String TYPE_ID = "_env_update_ab_AirblockPointsUpdate";
  /**
   * Held by reference: the setter stores the caller's array and the getter hands it back, so
   * changes made to that array elsewhere are visible here.
   */
  private AirblockPoint[] _value;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Ignores the invoking class and always answers TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return this.typeId();
  }


  /**
   * Set the value of the 'value' attribute.
   *
   * @param value the new value of the 'value' attribute.
   */
  public void setValue(AirblockPoint[] value) {
    _value = value;
  }

  /**
   * Get the value of the 'value' attribute.
   *
   * @return the value of the 'value' attribute.
   */
  public AirblockPoint[] getValue() {
    return _value;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0 because no field feeds the hash, so objects that equals() finds
    // equal by content always share a hash code.
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Only ComplexModelObject arguments reach the deep comparison, which runs in a fresh IEM
    // equals context; null and any other type give false.
    if (o instanceof ComplexModelObject) {
      return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version used in validation operations unless a specific version is passed in.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 00, 00 });

  @SuppressWarnings("unchecked")
  @Override
  public final ClassTypeValidationError validate(String role) {
    // Delegates with CURRENT_VERSION; the role is carried into the ValidateContext built by the
    // next overload.
    return this.validate(role, CURRENT_VERSION);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Wraps the role in a new IEM context using ValidationContext.DEFAULT.
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return this.validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public AirblockPointsUpdate copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same instance is equal at once; otherwise o must be an AirblockPointsUpdate (a subclass
    // also qualifies) and the arrays are compared through the attribute engine rather than by
    // reference.
    boolean equals = this == o;
    if (!equals) {
      if (o instanceof AirblockPointsUpdate) {
        AirblockPointsUpdate that = (AirblockPointsUpdate) o;
        equals = selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate.Engine.instance._value.deepEquals(this._value,
            that._value, context);
      }
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // An object already seen in this context gets whatever was stored for it instead of being
    // validated again, which keeps cyclic graphs from recursing forever.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Marked visited before validating, so a reference back to this object met during its own
      // validation takes the branch above.
      context.setVisited(this);
      error = this.validateClass(context, version);
      // Stored even when null, so a later visit gets the same answer without revalidating.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  @SuppressWarnings("unused")
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy answers true for every version in this class, so this error object is created
    // only if an override says otherwise.
    if (!this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the class-level error and the attribute errors under TYPE_ID; this class produces no
    // element-level or contextual errors, hence the two nulls.
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  @SuppressWarnings("unused")
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The list starts as null and AttributeEngine.add collects the value attribute's validation
    // result into it.
    errors = AttributeEngine.add(errors, selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate.Engine.instance._value.validate(this._value,
        context, version));
    return errors;
  }

  public AirblockPointsUpdate deepCopy(CopyContext context) {
    // A blank instance is filled through deepCopyAttributes, which is protected so subclasses can
    // extend it with their own fields.
    AirblockPointsUpdate copy = new AirblockPointsUpdate();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AirblockPointsUpdate copy, CopyContext context) {
    // The result is cast back to the array type because it comes from a general-purpose engine.
    copy._value = (AirblockPoint[]) selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate.Engine.instance._value.deepCopy(this._value, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // Visits are keyed on the (this, o) pair, so the same object compared against two different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null partner yields a null-delta whose FALSE left and TRUE right record that this side
      // is present and the other is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (!this.typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AirblockPointsUpdate) o, context);
        // A null list means no attribute differs, and the method then returns null to signal that
        // the objects match.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored; a match leaves just the visited mark.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(AirblockPointsUpdate that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A policy registered for TYPE_ID narrows the comparison: without one the value attribute is
    // compared with the engine's default algorithm, with one it is compared only if the policy
    // lists it, using the algorithm the policy gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate.Engine.instance._value.delta(this._value,
          that._value, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.value)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add(deltas, selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate.Engine.instance._value.delta(this._value,
            that._value, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * The attributes of this class.
   */
  public enum Attributes implements Versioned {
    value;

    /**
     * Every constant reports support for any version; the return after the switch satisfies the
     * compiler for the fall-through path.
     */
    public boolean isSupportedBy(NMVersion version) {
      switch (this) {
      case value:
        return true;
      }
      return true;
    }

  }

  /**
   * Reports every version as supported, so validateClass raises no unsupported-version error for
   * an instance of this class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine
      extends ClassEngine {

    /**
     * Single shared engine; every attribute operation above reaches its attribute engine through
     * this field.
     */
    public final static Engine instance = new Engine(AirblockPointsUpdate.class, false, false);
    /**
     * Assigned only in initialise(), not in the constructor, so it is null until that hook has
     * run.
     */
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Superclass setup runs first, before this class adds its attribute engine.
      super.initialise();
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The value attribute is an array whose elements are handled by AirblockPoint's own class
      // engine.
      TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirblockPoint.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // No context-specific engine, presence or affecting context is registered, since all three
      // collections are left empty.
      this._value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public AirblockPointsUpdate create() {
      // Returns a blank instance whose value array is null.
      return new AirblockPointsUpdate();
    }

  }

}
