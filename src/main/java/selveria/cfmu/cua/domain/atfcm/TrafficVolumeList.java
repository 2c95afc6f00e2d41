/*
 * Holds an array of traffic volume id strings as a model object and provides equality, validation,
 * copying and delta computation for it, handing each per-attribute step to the _tvs attribute
 * engine of the nested Engine singleton. The convenience overloads build an IEM context and, for
 * validation, supply CURRENT_VERSION, then call the context-taking forms. Validation and delta
 * both record the object, or the pair of objects, in the supplied context before doing the work,
 * so a repeated or cyclic visit reuses the recorded result. Every attribute step reads
 * Engine.instance._tvs, which is only assigned in Engine.initialise.
 */
package selveria.cfmu.cua.domain.atfcm;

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

public class TrafficVolumeList implements ModelClass {

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_TrafficVolumeList";

  // ---- Attributes
  private String[] _tvs;

  // Default constructor
  public TrafficVolumeList() {
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }

  /**
   * Stores the caller's array itself without copying, so later changes to that array show through
   * getTvs and affect equality and deltas.
   */
  public void setTvs(final String[] tvs) {
    this._tvs = tvs;
  }

  public String[] getTvs() {
    return this._tvs;
  }

  /**
   * Returns 0 for every instance, so lists that equals treats as equal always share a hash code;
   * the hash never depends on _tvs.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  @Override
  public final boolean equals(final Object o) {
    // Anything that is not a ComplexModelObject, null included, is unequal; otherwise deepEquals
    // runs with a fresh IEM context.
    if (o instanceof ComplexModelObject) {
      return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /**
   * Version handed to validation by validate(role) and validate(context) when the caller gives
   * none.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  public boolean isSupportedBy(final NMVersion nmVersion) {
    return true;
  }

  @Override
  public final ClassTypeValidationError validate(final String role) {
    return this.validate(role, TrafficVolumeList.CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    // The role is wrapped in a new IEM validation context with ValidationContext.DEFAULT, then
    // validated against the given version.
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
                                             ValidationContext.DEFAULT,
                                             role),
                         version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return this.validate(context, TrafficVolumeList.CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public TrafficVolumeList copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The same reference gives true at once; an object of another class gives false; otherwise the
    // attribute engine compares the two _tvs arrays under the given context.
    boolean equals = this == o;
    if (!equals && o instanceof TrafficVolumeList) {
      final TrafficVolumeList that = (TrafficVolumeList)o;
      equals = Engine.instance._tvs.deepEquals(this._tvs, that._tvs, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // An object already visited in this context returns its recorded result, which may be null,
    // instead of being validated again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marking before validateClass means that any re-entry to this object during its own
      // validation takes the branch above instead of recursing again.
      context.setVisited(this);
      error = this.validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version, so error stays null here and only attribute
    // errors can reach the result.
    if (!this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // Merges the class-level error and the attribute error list under this typeId, with no element
    // or named errors passed.
    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // The attribute engine checks _tvs, including each element through TrafficVolumeIdEngine, and
    // its result is added to the list, which starts as null.
    errors = AttributeEngine.add(errors, Engine.instance._tvs.validate(this._tvs, context, version));
    return errors;
  }

  public TrafficVolumeList deepCopy(final CopyContext context) {
    final TrafficVolumeList copy = new TrafficVolumeList();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final TrafficVolumeList copy, final CopyContext context) {
    // The array copy is produced by the attribute engine under the copy context rather than by
    // assigning the same reference.
    copy._tvs = (String[])Engine.instance._tvs.deepCopy(this._tvs, context);
  }

  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair (this, o) is the visit key, so comparing the same two objects again within one
    // context returns the recorded delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // Comparing against null records a null delta with left false for this side and right true
      // for the null side, and no attributes are compared.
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
        // The cast relies on the type ids having matched; a null attribute list leaves delta null,
        // so the method returns null.
        final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((TrafficVolumeList)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the details for this pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final TrafficVolumeList that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // With no policy for this type, _tvs is compared with the default algorithm; with a policy,
    // _tvs is compared only if the policy lists it, using the algorithm the policy names, and
    // otherwise adds nothing.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._tvs.delta(this._tvs, that._tvs, context));
    }
    else {
      if (classPolicy.containsAttribute(Attributes.tvs)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvs);
        deltas = AttributeEngine.add(deltas, Engine.instance._tvs.delta(this._tvs, that._tvs, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attribute names that delta policies refer to; tvs is reported as supported in every version.
   */
  public enum Attributes implements Versioned {
    tvs;
    public boolean isSupportedBy(final NMVersion nmVersion) {
      return true;
    }
  };

  // Statically initialised sub-engines and context sets
  public static class Engine extends ClassEngine {

    /**
     * The one shared engine that every instance method reads; built for this class as neither
     * abstract nor final.
     */
    public static final Engine instance = new Engine(TrafficVolumeList.class, false, false);

    public AttributeEngine<Attributes> _tvs;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Each array element is handled through a typedef wrapper around TrafficVolumeIdEngine.
      final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(TrafficVolumeIdEngine.instance));
      // The contextual engine and optionality maps, like the affecting-context set, are left
      // empty, so no context-specific engine or presence rule is registered for _tvs.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      this._tvs = new AttributeEngine<Attributes>(Attributes.tvs,
                                                  false,
                                                  defaultEngine,
                                                  contextualEngines,
                                                  contextualOptionality,
                                                  affectingContexts);
    }

    @Override
    public TrafficVolumeList create() {
      // Returns a new empty list whose _tvs is null.
      return new TrafficVolumeList();
    }
  }
}
