/*
 * Holds one optional integer, period, for an IEM model object and implements the model contract of
 * equality, validation, copying and delta computation for it. Since a primitive int cannot be
 * null, the period is kept as an int paired with a null flag, and every operation passes both to
 * the period attribute engine held by the Engine singleton. Validation and delta both mark the
 * object as visited in their context before doing any work and store the result afterwards, so a
 * later visit with the same context reuses that result. The Engine's _period must be set up before
 * deepEquals, validate or delta runs, because each of them dereferences it.
 */
package selveria.cfmu.dron.iem;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public final class IndexBuilderConfiguration implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * Type identifier returned by typeId(), and the key under which deltaAttributes looks up a
   * ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "dron_IndexBuilderConfiguration";

  private int _period;
  /**
   * Starts true, so a new instance has no period. setPeriod clears the flag, and setPeriodNull
   * sets it again without resetting _period.
   */
  private boolean _periodNull = true;

  public IndexBuilderConfiguration() {
  }

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its own delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class has no effect on the result.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  public void setPeriod(int p_period) {
    _period = p_period;
    _periodNull = false;
  }

  /**
   * Reading an unset period throws rather than returning the leftover _period. For example, after
   * setPeriod(7) and then setPeriodNull(), this call throws instead of returning 7.
   */
  public int getPeriod() {
    if (_periodNull) {
      throw new UndefinedPrimitiveFieldException("period");
    }
    return _period;
  }

  public void setPeriodNull() {
    _periodNull = true;
  }

  public boolean isPeriodNull() {
    return _periodNull;
  }

  /**
   * Returns a constant 0 for every instance. This keeps the hashes of equal objects equal whatever
   * their period, since equals compares by value.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Only ComplexModelObject arguments are compared, through deepEquals with a fresh IEM context.
   * Anything else, including null, is unequal.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version assumed by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a context from the default validation context and the given role, then delegates to
    // the version-aware validate.
    return validate(new ValidateContext(ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext)ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public IndexBuilderConfiguration copy() {
    return (IndexBuilderConfiguration) deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // The same reference is equal at once. Otherwise only another IndexBuilderConfiguration can
    // match, with both the value and the null flag handed to the attribute engine.
    boolean equals = this == o;
    if (!equals && o instanceof IndexBuilderConfiguration) {
      IndexBuilderConfiguration that = (IndexBuilderConfiguration) o;
      equals = Engine.instance._period.deepEquals(this._period, this._periodNull, that._period, that._periodNull, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A context that has already seen this object returns the stored result instead of validating
    // again. Because the object is marked visited before validateClass runs, a cycle that leads
    // back to it finds the mark and stops.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true here, so this branch adds nothing for this class.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> listAttributeValidationError = validateAttributes(context, version);
    String[] decorationEmElementWarningsStrings = null;

    Map<String, List<ValidationError>> decorationWarnings = null;

    // Merges the class-level error, which may be null, with the attribute errors. No decoration
    // warnings are passed.
    error = ClassTypeEngine.add(typeId(), error, listAttributeValidationError, decorationEmElementWarningsStrings, decorationWarnings);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> validationErrors = null;

    // The null flag travels with the value so the engine can tell an unset period from a stored
    // one.
    validationErrors = AttributeEngine.add(validationErrors, Engine.instance._period.validate(_period, _periodNull, context, version));

    return validationErrors;
  }

  public IndexBuilderConfiguration deepCopy(CopyContext context) {
    IndexBuilderConfiguration copy = new IndexBuilderConfiguration();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(IndexBuilderConfiguration copy, CopyContext context) {
    // The raw _period is copied even when the flag marks it unset, so the copy and the original
    // keep the same hidden value.
    copy._period = this._period;
    copy._periodNull = this._periodNull;
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Visits are keyed by both objects, so comparing this object against different targets in one
    // context is tracked separately.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null target yields a null delta with left FALSE and right TRUE, recording that this side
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
        IndexBuilderConfiguration that = (IndexBuilderConfiguration) o;
        List<AttributeDelta> listAttributeDelta = deltaAttributes(that, context);
        // A null list means no attribute differed, and in that case delta stays null.
        if (listAttributeDelta != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[listAttributeDelta.size()];
          listAttributeDelta.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null results are stored as visit details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(IndexBuilderConfiguration that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // With no policy for this type, every attribute is compared using the default algorithm. With
    // a policy, only the attributes it contains are compared, each with its own algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    if (classPolicy == null) {
    // An unset side is passed as null. For example, if this side is unset and that side holds 5,
    // the engine compares null against 5.
    deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_periodNull ? null : _period, that._periodNull ? null : that._period, context));
    } else {

    if (classPolicy.containsAttribute(Attributes.period)) {
      TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_periodNull ? null : _period, that._periodNull ? null : that._period, algo, context));
    }
    }

    return deltas;
  }

  /**
   * Attribute keys used for ClassDeltaPolicy lookups and by each AttributeEngine. Every key
   * reports support for all versions.
   */
  public enum Attributes implements Versioned {
    period;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public final static class Engine extends ClassEngine {
    /**
     * Shared singleton whose attribute engines are used by all the instance methods above. It is
     * built for a non-abstract, final class.
     */
    public static final IndexBuilderConfiguration.Engine instance = new IndexBuilderConfiguration.Engine(IndexBuilderConfiguration.class, false, true);

    public AttributeEngine<IndexBuilderConfiguration.Attributes> _period;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * Calls super first, then builds the period engine from a default int type engine and empty
     * contextual type and optionality maps, so no validation context overrides the default.
     */
    protected void initialise() {
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine period_defaultTypeEngine = new IntTypeEngine(0,  null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> period_contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> period_contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _period =
        new AttributeEngine<IndexBuilderConfiguration.Attributes>(Attributes.period, false, period_defaultTypeEngine, period_contextualTypeEngines, period_contextualOptionality, affectingContexts);
    }

    /**
     * Returns a new instance with its period unset.
     */
    public IndexBuilderConfiguration create() {
      return new IndexBuilderConfiguration();
    }
  }
}
