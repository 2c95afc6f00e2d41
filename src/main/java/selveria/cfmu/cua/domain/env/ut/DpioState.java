/*
 * Holds seven optional boolean attributes, an ApiOriginator object and an AirportTypeDPI value, on
 * top of the attributes inherited from NonCoUnitState. Each boolean is stored as a primitive plus
 * a companion "Null" marker, because a primitive cannot be null. Deep copy, deep equality,
 * validation and delta computation each run the superclass step first and then hand every
 * attribute to its own AttributeEngine, held in the nested Engine singleton. Validation and delta
 * share a visited-object cache in their context objects, so each object or object pair is
 * processed once per context.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;
import selveria.cfmu.cua.domain.env.ApiOriginator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model object whose per-attribute behaviour lives in the static Engine below. Instances are
 * compared, copied, validated and diffed through the engine fields rather than through per-field
 * code.
 */
public class DpioState extends NonCoUnitState {
  private static final long serialVersionUID = 1L;

  /**
   * Identifier returned by typeId(). deltaAttributes also uses it as the key for this class's
   * delta policy.
   */
  public final static String TYPE_ID = "_env_ut_DpioState";

  @Override
  public String typeId() {
    return TYPE_ID ;
  }

  /**
   * The object itself serves as its delta identity, so delta matching goes by reference rather
   * than by a key value.
   */
  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * Reports this class's id when called on behalf of DpioState or its direct superclass, and
   * defers to the superclass for any other invoker class. Example: invokerClass ==
   * NonCoUnitState.class yields "_env_ut_DpioState".
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    if ((invokerClass == DpioState.class) ||
        (invokerClass == DpioState.class.getSuperclass())) {
      return TYPE_ID ;
    } else {
      return super.typeId(invokerClass);
    }
  }


	/**
	 * Each boolean below is paired with a marker that starts true, so a new instance has every
	 * flag unset until its setter runs.
	 */
	private boolean                _early;
	private boolean                _earlyNull = true;

	private boolean                _target;
	private boolean                _targetNull = true;

	private boolean                _atc;
	private boolean                _atcNull = true;

	private boolean                _cancel;
	private boolean                _cancelNull = true;

	private boolean                _sequenced;
	private boolean                _sequencedNull = true;

	private boolean                _predicted;
	private boolean                _predictedNull = true;

	private boolean                _towerUpdate;
	private boolean                _towerUpdateNull = true;

	/**
	 * The two reference attributes have no separate marker; a null reference is their unset state.
	 */
	private ApiOriginator          _apiOriginator;
	private AirportTypeDPI         _airportType;


  /**
   * Attribute keys, including the inherited ones from period through delegatedAirspaces. The
   * AttributeEngine constructors and the ClassDeltaPolicy lookups in deltaAttributes use them as
   * keys.
   */
  public enum Attributes implements Versioned {
    period,
    name,
    note,
    country,
    addresses,
    aerodromeUnits,
    airspaceUnits,
    relatedRoutes,
    ifpsErrorGroup,
    delegatedAirspaces,
    early,
    target,
    atc,
    cancel,
    sequenced,
    predicted,
    towerUpdate,
    apiOriginator,
    airportType;

    /**
     * Every attribute reports support for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) { return true; }

  /**
   * Setting a value also clears the unset marker, so the getter stops throwing.
   */
  public void setEarly(boolean v) {
    _early = v;
    _earlyNull = false;
  }

  /**
   * Throws rather than returning a default while the marker is set. Callers that cannot be sure a
   * value was stored should check isEarlyNull first.
   */
  public boolean getEarly() {
    if (_earlyNull) {
      throw new UndefinedPrimitiveFieldException("early");
    }
    return _early;
  }

  /**
   * Only the marker changes and the old value stays in _early. Equality, validation and delta pass
   * the marker along with the value, so that stale value is not treated as set.
   */
  public void setEarlyNull() {
    _earlyNull = true;
  }

  public boolean isEarlyNull() {
    return _earlyNull;
  }

  /**
   * Same value-plus-marker pattern as early; likewise for atc, cancel, sequenced, predicted and
   * towerUpdate below.
   */
  public void setTarget(boolean v) {
    _target = v;
    _targetNull = false;
  }

  public boolean getTarget() {
    if (_targetNull) {
      throw new UndefinedPrimitiveFieldException("target");
    }
    return _target;
  }

  public void setTargetNull() {
    _targetNull = true;
  }

  public boolean isTargetNull() {
    return _targetNull;
  }

  public void setAtc(boolean v) {
    _atc = v;
    _atcNull = false;
  }

  public boolean getAtc() {
    if (_atcNull) {
      throw new UndefinedPrimitiveFieldException("atc");
    }
    return _atc;
  }

  public void setAtcNull() {
    _atcNull = true;
  }

  public boolean isAtcNull() {
    return _atcNull;
  }

  public void setCancel(boolean v) {
    _cancel = v;
    _cancelNull = false;
  }

  public boolean getCancel() {
    if (_cancelNull) {
      throw new UndefinedPrimitiveFieldException("cancel");
    }
    return _cancel;
  }

  public void setCancelNull() {
    _cancelNull = true;
  }

  public boolean isCancelNull() {
    return _cancelNull;
  }

  public void setSequenced(boolean v) {
    _sequenced = v;
    _sequencedNull = false;
  }

  public boolean getSequenced() {
    if (_sequencedNull) {
      throw new UndefinedPrimitiveFieldException("sequenced");
    }
    return _sequenced;
  }

  public void setSequencedNull() {
    _sequencedNull = true;
  }

  public boolean isSequencedNull() {
    return _sequencedNull;
  }

  public void setPredicted(boolean v) {
    _predicted = v;
    _predictedNull = false;
  }

  public boolean getPredicted() {
    if (_predictedNull) {
      throw new UndefinedPrimitiveFieldException("predicted");
    }
    return _predicted;
  }

  public void setPredictedNull() {
    _predictedNull = true;
  }

  public boolean isPredictedNull() {
    return _predictedNull;
  }

  public void setTowerUpdate(boolean v) {
    _towerUpdate = v;
    _towerUpdateNull = false;
  }

  public boolean getTowerUpdate() {
    if (_towerUpdateNull) {
      throw new UndefinedPrimitiveFieldException("towerUpdate");
    }
    return _towerUpdate;
  }

  public void setTowerUpdateNull() {
    _towerUpdateNull = true;
  }

  public boolean isTowerUpdateNull() {
    return _towerUpdateNull;
  }

  /**
   * Accepts null, which leaves the attribute unset.
   */
  public void setApiOriginator(ApiOriginator v) {
    _apiOriginator = v;
  }

  public ApiOriginator getApiOriginator() {
    return _apiOriginator;
  }

  /**
   * Accepts null, which leaves the attribute unset.
   */
  public void setAirportType(AirportTypeDPI v) {
    _airportType = v;
  }

  public AirportTypeDPI getAirportType() {
    return _airportType;
  }

	/**
	 * The hash comes from the superclass alone. None of the fields declared here contribute, so
	 * objects that differ only in these attributes share a hash code.
	 */
	@Override
  public int hashCode() {
    int code = super.hashCode();
		return code;
  }

  @Override
	public DpioState copy() {
		return (DpioState)deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity short-circuits to true. Otherwise the superclass comparison must pass and o must be
    // a DpioState, or equals stays false.
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof DpioState) {
        DpioState that = (DpioState)o;

				// Each boolean is compared together with its marker, so the engine sees set or
				// unset status as well as the value. The && chain stops at the first attribute
				// that differs.
				equals = Engine.instance._early.deepEquals(_early, _earlyNull, that._early, that._earlyNull, context) &&
								Engine.instance._target.deepEquals(_target, _targetNull, that._target, that._targetNull, context) &&
								Engine.instance._atc.deepEquals(_atc, _atcNull, that._atc, that._atcNull, context) &&
								Engine.instance._cancel.deepEquals(_cancel, _cancelNull, that._cancel, that._cancelNull, context) &&
								Engine.instance._sequenced.deepEquals(_sequenced, _sequencedNull, that._sequenced, that._sequencedNull, context) &&
								Engine.instance._predicted.deepEquals(_predicted, _predictedNull, that._predicted, that._predictedNull, context) &&
								Engine.instance._towerUpdate.deepEquals(_towerUpdate, _towerUpdateNull, that._towerUpdate, that._towerUpdateNull, context) &&
								Engine.instance._apiOriginator.deepEquals(_apiOriginator, that._apiOriginator, context) &&
								Engine.instance._airportType.deepEquals(_airportType, that._airportType, context);
      }
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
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

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Merges the superclass error with this class's attribute errors. No element errors or
    // per-context error map are supplied, so both are passed as null.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Starts null; each AttributeEngine.add result replaces errors, so the returned value is
    // whatever the last add produced.
    List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._early.validate(_early, _earlyNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._target.validate(_target, _targetNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._atc.validate(_atc, _atcNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._cancel.validate(_cancel, _cancelNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sequenced.validate(_sequenced, _sequencedNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._predicted.validate(_predicted, _predictedNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._towerUpdate.validate(_towerUpdate, _towerUpdateNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._apiOriginator.validate(_apiOriginator, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._airportType.validate(_airportType, context, version));

    return errors;
  }

	@Override
  public DpioState deepCopy(CopyContext context) {
    // Creates a bare instance, then fills it through deepCopyAttributes, which copies inherited
    // and local attributes.
    DpioState copy = new DpioState();
    deepCopyAttributes(copy, context);
    return copy;
  }

	protected void deepCopyAttributes(DpioState copy, CopyContext context) {
    // Inherited attributes are copied first, before the ones declared here.
    super.deepCopyAttributes(copy, context);

    // Primitives and their markers are copied as they are, including the value of a flag whose
    // marker says unset.
    copy._early = _early;
    copy._earlyNull = _earlyNull;
    copy._target = _target;
    copy._targetNull = _targetNull;
    copy._atc = _atc;
    copy._atcNull = _atcNull;
    copy._cancel = _cancel;
    copy._cancelNull = _cancelNull;
    copy._sequenced = _sequenced;
    copy._sequencedNull = _sequencedNull;
    copy._predicted = _predicted;
    copy._predictedNull = _predictedNull;
    copy._towerUpdate = _towerUpdate;
    copy._towerUpdateNull = _towerUpdateNull;
    // The object-valued attributes go through their engines with the same context, so any sharing
    // the context tracks applies to them too.
    copy._apiOriginator = (ApiOriginator) Engine.instance._apiOriginator.deepCopy(_apiOriginator, context);
    copy._airportType = (AirportTypeDPI) Engine.instance._airportType.deepCopy(_airportType, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    // The result stays null when the two objects show no difference. The pair of both objects is
    // the cache key, so comparing the same two objects again in this context reuses the first
    // answer.
    ClassTypeDelta delta = null;

    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A missing other side is recorded as a null-state change: left not null (FALSE), right null
      // (TRUE). No attributes are compared.
      if (o == null) {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Reached only when the type ids match; the cast depends on that. A null attribute list
        // means nothing differed, so no ClassTypeDelta is built.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DpioState)o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized exactly to it, in the order the deltas were
          // added.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's visited details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DpioState that, DeltaContext context) {
    // Inherited attribute deltas come first, and this class's deltas are appended after them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Without a policy registered under TYPE_ID, every attribute is compared with the engines'
    // default algorithms. With one, only the attributes the policy contains are compared, each
    // using the algorithm the policy supplies.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    if (classPolicy == null) {

			// An unset marker is turned into a null Boolean before comparing. Example: this early
			// unset and that early set to false calls delta(null, false), which reports a
			// difference even though both primitives hold false.
			deltas = AttributeEngine.add(deltas,
							Engine.instance._early.delta(_earlyNull ? null : _early,
							 											that._earlyNull ? null : that._early,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._target.delta(_targetNull ? null : _target,
							 											that._targetNull ? null : that._target,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._atc.delta(_atcNull ? null : _atc,
							 											that._atcNull ? null : that._atc,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._cancel.delta(_cancelNull ? null : _cancel,
							 											that._cancelNull ? null : that._cancel,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._sequenced.delta(_sequencedNull ? null : _sequenced,
							 											that._sequencedNull ? null : that._sequenced,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._predicted.delta(_predictedNull ? null : _predicted,
							 											that._predictedNull ? null : that._predicted,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._towerUpdate.delta(_towerUpdateNull ? null : _towerUpdate,
							 											that._towerUpdateNull ? null : that._towerUpdate,
							 											context));
			// Reference attributes are passed directly, since null already means unset.
			deltas = AttributeEngine.add(deltas,
							Engine.instance._apiOriginator.delta(_apiOriginator,
							 											that._apiOriginator,
							 											context));
			deltas = AttributeEngine.add(deltas,
							Engine.instance._airportType.delta(_airportType,
							 											that._airportType,
							 											context));
    }
    else {
      // One variable is reused for each attribute's algorithm; it is reassigned before every use.
      TypeDeltaAlgorithm algorithm;

      // An attribute the policy does not list contributes no delta at all, whatever its values.
      if (classPolicy.containsAttribute(Attributes.early)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.early);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._early.delta(_earlyNull ? null : _early,
                                                         that._earlyNull ? null : that._early,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.target)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.target);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._target.delta(_targetNull ? null : _target,
                                                         that._targetNull ? null : that._target,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.atc)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.atc);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._atc.delta(_atcNull ? null : _atc,
                                                         that._atcNull ? null : that._atc,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.cancel)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cancel);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._cancel.delta(_cancelNull ? null : _cancel,
                                                         that._cancelNull ? null : that._cancel,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.sequenced)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sequenced);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._sequenced.delta(_sequencedNull ? null : _sequenced,
                                                         that._sequencedNull ? null : that._sequenced,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.predicted)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.predicted);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._predicted.delta(_predictedNull ? null : _predicted,
                                                         that._predictedNull ? null : that._predicted,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.towerUpdate)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.towerUpdate);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._towerUpdate.delta(_towerUpdateNull ? null : _towerUpdate,
                                                         that._towerUpdateNull ? null : that._towerUpdate,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.apiOriginator)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apiOriginator);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._apiOriginator.delta(_apiOriginator,
                                                         that._apiOriginator,
                                                         algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.airportType)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airportType);
        deltas = AttributeEngine.add(deltas,
                Engine.instance._airportType.delta(_airportType,
                                                         that._airportType,
                                                         algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Shared per-class metadata: one AttributeEngine per attribute declared here. The singleton is
   * built with isAbstract and isFinal both false.
   */
  public static class Engine extends NonCoUnitState.Engine {
    public static final Engine instance = new Engine(DpioState.class, false, false);

    /**
     * Engine fields are assigned in initialise, not in the constructor, so they stay null until
     * initialise has run.
     */
    public AttributeEngine<Attributes> _early;
    public AttributeEngine<Attributes> _target;
    public AttributeEngine<Attributes> _atc;
    public AttributeEngine<Attributes> _cancel;
    public AttributeEngine<Attributes> _sequenced;
    public AttributeEngine<Attributes> _predicted;
    public AttributeEngine<Attributes> _towerUpdate;
    public AttributeEngine<Attributes> _apiOriginator;
    public AttributeEngine<Attributes> _airportType;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * The superclass engines are set up first. Each attribute then gets its own default TypeEngine
     * and empty contextual-engine and optionality maps, while all attributes share one
     * affectingContexts set.
     */
    protected void initialise() {
      super.initialise();

			HashSet<ValidationContext>    affectingContexts = new HashSet<ValidationContext>();
			TypeEngine                    defaultEngine;
			Map<ValidationContext,TypeEngine> contextualEngines;
			Map<ValidationContext,AttributePresence> contextualOptionality;

			// The seven flags use a BooleanTypeEngine each; a new engine and new maps are created
			// per attribute rather than shared.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_early = new AttributeEngine<Attributes>(Attributes.early, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_target = new AttributeEngine<Attributes>(Attributes.target, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_atc = new AttributeEngine<Attributes>(Attributes.atc, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_cancel = new AttributeEngine<Attributes>(Attributes.cancel, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_sequenced = new AttributeEngine<Attributes>(Attributes.sequenced, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_predicted = new AttributeEngine<Attributes>(Attributes.predicted, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_towerUpdate = new AttributeEngine<Attributes>(Attributes.towerUpdate, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			// The originator is handled as a nested class type through the ApiOriginator engine.
			defaultEngine = new ClassTypeEngine(ApiOriginator.Engine.instance);
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_apiOriginator = new AttributeEngine<Attributes>(Attributes.apiOriginator, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
			// The airport type is handled as an enum through the AirportTypeDPI engine.
			defaultEngine = new EnumTypeEngine(AirportTypeDPI.Engine.instance);
			contextualEngines = new HashMap<ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			_airportType = new AttributeEngine<Attributes>(Attributes.airportType, true,
																					defaultEngine,
																					contextualEngines,
																					contextualOptionality,
																					affectingContexts);
    }

    @SuppressWarnings("unchecked")
    public DpioState create() {
      return new DpioState();
    }
  }
}
