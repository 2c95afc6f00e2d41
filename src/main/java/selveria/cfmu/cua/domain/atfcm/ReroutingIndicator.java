/*
 * Holds a rerouting indicator made of two enum-valued attributes, a reason and a flight state, and
 * provides equality, validation, deep copy and delta over them. Every attribute operation goes
 * through the AttributeEngine pair on the static Engine.instance. initialise builds each of these
 * engines around the attribute's own enum engine, and the class methods only put the two
 * attributes in order and combine their results. Validation and delta both mark visited objects in
 * their context, so a repeated or cyclic visit reuses the stored result instead of recomputing it.
 * The convenience overloads create a default IEM context and CURRENT_VERSION, then hand over to
 * the context-taking forms.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReroutingIndicator implements ModelClass {

  public String typeId() {
    return ReroutingIndicator.TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  /**
   * No check happens here, so a null or unsuitable value shows up only when validate runs the
   * attribute engine.
   */
  public void setReroutingWhy(final ReroutingWhy _reroutingWhy) {
    this._reroutingWhy = _reroutingWhy;
  }

  public ReroutingWhy getReroutingWhy() {
    return this._reroutingWhy;
  }

  public void setReroutedFlightState(final ReroutedFlightState _reroutedFlightState) {
    this._reroutedFlightState = _reroutedFlightState;
  }

  public ReroutedFlightState getReroutedFlightState() {
    return this._reroutedFlightState;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which keeps hashing consistent with the attribute-wise equals.
    int code = 0;
  
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Null and objects that are not model objects are never equal. Model objects are compared by
    // deepEquals under a fresh IEM equality context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0 is the default for the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    // No cast is needed, because the two-argument override already returns ClassTypeDelta.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public ReroutingIndicator copy() {
    // Uses a fresh IEM copy context, so visit tracking starts empty for each copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    if (!equals && o instanceof ReroutingIndicator) {
      final ReroutingIndicator that = (ReroutingIndicator)o;
      // Both attributes must match under their attribute engines, and the reason is checked first.
      // The shared context is passed to both comparisons.
      equals = Engine.instance._reroutingWhy.deepEquals(this._reroutingWhy, that._reroutingWhy, context)
               && Engine.instance._reroutedFlightState.deepEquals(this._reroutedFlightState,
                                                         that._reroutedFlightState,
                                                         context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // A second visit in the same context returns the stored result without validating again.
    // Marking the object visited before validateClass runs means that any path leading back to it
    // during validation finds it already visited.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored even when it is null, so later visits get the same answer.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * The version error stays null while isSupportedBy accepts the version. The attribute errors
   * come from the two attribute engines.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  /**
   * Each attribute engine's result is added into the list, which starts as null, in the fixed
   * order reason then flight state.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors,
                                 Engine.instance._reroutingWhy.validate(this._reroutingWhy, context, version));
    errors = AttributeEngine.add(errors,
                                 Engine.instance._reroutedFlightState.validate(this._reroutedFlightState,
                                                                        context,
                                                                        version));

    return errors;
  }

  @Override
  public ReroutingIndicator deepCopy(CopyContext context) {
    // The copy starts empty and has both attributes filled by deepCopyAttributes, so the result
    // carries nothing from the constructor.
    ReroutingIndicator copy = new ReroutingIndicator();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ReroutingIndicator copy, CopyContext context) {
    // The casts are needed because the attribute engine's deepCopy returns a general type. The
    // copy context is passed on, so nested copies share its tracking.
    copy._reroutingWhy = (ReroutingWhy)Engine.instance._reroutingWhy.deepCopy(this._reroutingWhy, context);
    copy._reroutedFlightState = (ReroutedFlightState)Engine.instance._reroutedFlightState.deepCopy(this._reroutedFlightState,
                                                                                       context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o,
                              DeltaContext context) {
    ClassTypeDelta delta = null;

    // Visits are keyed on the ordered pair (this, o), so comparing A with B is tracked apart from
    // comparing B with A.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives only a null delta that records this side as not null (left false)
      // and the other side as null (right true).
      if (o == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // This branch is reached only when the type ids match, and that is what the cast depends
        // on.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ReroutingIndicator)o, context);

        // When deltaAttributes returns null the delta stays null, so an indicator with no
        // attribute differences yields a null result.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored. A pair without differences is still marked visited but
      // has no details saved.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ReroutingIndicator that,
                                                 DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // The policy key is a literal that must stay equal to TYPE_ID.
    final ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_ReroutingIndicator");
    // Without a policy for this type, both attributes are compared with their engines' default
    // algorithm.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._reroutingWhy.delta(this._reroutingWhy,
                                                                  that._reroutingWhy,
                                                                  context));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._reroutedFlightState.delta(this._reroutedFlightState,
                                                                         that._reroutedFlightState,
                                                                         context));
    } else {
      // When a policy exists, only the attributes it lists are compared, each with the algorithm
      // the policy names. An unlisted attribute is skipped even if its values differ.
      if (classPolicy.containsAttribute(Attributes.reroutingWhy)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutingWhy);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._reroutingWhy.delta(this._reroutingWhy,
                                                                    that._reroutingWhy,
                                                                    algorithm,
                                                                    context));
      }
      if (classPolicy.containsAttribute(Attributes.reroutedFlightState)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reroutedFlightState);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._reroutedFlightState.delta(this._reroutedFlightState,
                                                                           that._reroutedFlightState,
                                                                           algorithm,
                                                                           context));
      }
    }

    return deltas;
  }

  /**
   * These constants are the keys that delta policies use to pick attributes. Every constant
   * accepts every version.
   */
  public enum Attributes implements Versioned {

    reroutingWhy,
    reroutedFlightState;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public static class Engine extends ClassEngine {
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      // The same empty set object is handed to both attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // Reason values are handled by ReroutingWhy's enum engine, wrapped as a type engine.
      defaultEngine = new EnumTypeEngine(ReroutingWhy.Engine.instance);

      // Fresh empty maps are made for each attribute, so the two attribute engines never share
      // contextual settings.
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      this._reroutingWhy = new AttributeEngine<Attributes>(Attributes.reroutingWhy,
                                                           false,
                                                           defaultEngine,
                                                           contextualEngines,
                                                           contextualOptionality,
                                                           affectingContexts);

      // Flight state values are handled by ReroutedFlightState's enum engine in the same way as
      // the reason.
      defaultEngine = new EnumTypeEngine(ReroutedFlightState.Engine.instance);

      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      this._reroutedFlightState = new AttributeEngine<Attributes>(Attributes.reroutedFlightState,
                                                                  false,
                                                                  defaultEngine,
                                                                  contextualEngines,
                                                                  contextualOptionality,
                                                                  affectingContexts);
    }

    @Override
    public ReroutingIndicator create() {
      return new ReroutingIndicator();
    }

    /**
     * Registered as neither abstract nor final, so create returns a new empty indicator.
     */
    public static final ReroutingIndicator.Engine instance = new ReroutingIndicator.Engine(ReroutingIndicator.class, false, false);

    /**
     * These fields are filled in by initialise. Every attribute operation of the outer class reads
     * them through Engine.instance.
     */
    public AttributeEngine<Attributes> _reroutingWhy;
    public AttributeEngine<Attributes> _reroutedFlightState;

  }

  /**
   * Every version is accepted, so validateClass never reports an unsupported version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  private ReroutingWhy _reroutingWhy;
  private ReroutedFlightState _reroutedFlightState;

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_ReroutingIndicator";

}
