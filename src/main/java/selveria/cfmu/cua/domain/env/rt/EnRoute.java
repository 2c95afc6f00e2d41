/*
 * Extends Route with an ICAO identifier string and an array of EnRouteState, and layers every
 * model operation on Route's: equality, validation, copying and delta computation each run the
 * superclass part first and then handle icaoId and states. The Discriminator enum and
 * typeId(Class) together map an instance to a constant named after its type id. EnRoute.Engine
 * extends Route.Engine, and its initialise calls the superclass first before adding the two
 * attribute engines that the instance methods read.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnRoute
  extends Route {
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId, compared in delta and used as the key for this class's delta policy, which
   * is separate from Route's.
   */
  public static final String TYPE_ID = "_env_rt_EnRoute";
  private String _icaoId;
  private EnRouteState[] _states;

  /**
   * Constant names are the exact type id strings, so valueOf can turn a type id into a constant
   * directly.
   */
  public static enum Discriminator {
    _env_rt_EnRoute,
    _env_rt_AirRoute,
    _env_rt_PtsRoute,
    _env_rt_SstRoute,
  }

  /**
   * Asks the value for its type id as seen from EnRoute; for a plain EnRoute this is
   * "_env_rt_EnRoute", giving that constant. A type id that matches no constant makes valueOf
   * throw IllegalArgumentException, and a null value throws NullPointerException.
   */
  public static Discriminator discriminator(EnRoute value) {
    return Discriminator.valueOf(value.typeId(EnRoute.class));
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Callers asking as EnRoute or as its direct superclass get TYPE_ID; any other invoker class is
   * answered by Route's implementation.
   */
  public String typeId(Class<?> invokerClass) {
    return ((invokerClass == EnRoute.class) ||
    		(invokerClass == EnRoute.class.getSuperclass()))?
    			TYPE_ID : super.typeId(invokerClass);
  }

  public void setIcaoId(String _icaoId) {
    this._icaoId = _icaoId;
  }

  public String getIcaoId() {
    return _icaoId;
  }

  public void setStates(EnRouteState[] _states) {
    this._states = _states;
  }

  public EnRouteState[] getStates() {
    return _states;
  }

  /**
   * Adds nothing for icaoId or states, so the hash is exactly Route's.
   */
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  public EnRoute copy() {
	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Identity short-circuits to true. Otherwise Route's comparison must pass and o must be an
   * EnRoute before icaoId and then states are compared.
   */
  public boolean deepEquals(ComplexModelObject o,
		  EqualsContext context) {
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) &&
    		o instanceof EnRoute) {
      EnRoute that = (EnRoute) o;
      equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context) &&
        Engine.instance._states.deepEquals(_states, that._states, context);
    }
    return equals;
  }

  /**
   * Marking before validateClass lets a reference back to this object return the stored details
   * instead of recursing; the result is stored once it is complete.
   */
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

  /**
   * Starts from Route's class-level error and merges this class's attribute errors into it under
   * EnRoute's type id.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
      emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Folds the icaoId result and then the states result into a list that stays null if neither
   * reports an error.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._icaoId.
      validate(_icaoId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._states.
      validate(_states, context, version));

    return errors;
  }

  /**
   * deepCopyAttributes calls Route's version first, so the new EnRoute receives the inherited
   * fields before its own.
   */
  public EnRoute deepCopy(CopyContext context) {
	EnRoute copy = new EnRoute();
  	deepCopyAttributes(copy, context);

  	return copy;
  }

  protected void deepCopyAttributes(EnRoute copy,
  		CopyContext context) {
    super.deepCopyAttributes(copy, context);
    copy._icaoId = (String) Engine.instance._icaoId.deepCopy(_icaoId, context);
    // The cast matches the ArrayTypeEngine of EnRouteState set up in Engine.initialise.
    copy._states = (EnRouteState[]) Engine.instance._states.deepCopy(_states, context);
  }

  /**
   * Same three cases as in Route-derived types: a null o gives a null-delta (left false, right
   * true), differing type ids give a type-id delta, and matching ids compare attributes. Results
   * are cached per identity pair, and only non-null ones are stored.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	if (context.wasVisited(identityPair)) {
	  delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	}
	else {
  	context.setVisited(identityPair);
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
      // Safe after the type id check; a subclass reporting a different type id would have taken
      // the type-id branch instead.
      List<AttributeDelta> attributeDeltaList = deltaAttributes((EnRoute) o, context);
      if (attributeDeltaList != null) {
        delta = new ClassTypeDelta();
        delta.setTypeId(typeId());
        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
        attributeDeltaList.toArray(attributeDeltas);
        delta.setAttributeDeltas(attributeDeltas);
      }
    }
	if (delta != null) {
	  context.setVisitedDetails(identityPair, delta);
	}
	}
    return delta;
  }

  /**
   * Begins with Route's attribute deltas, then appends icaoId and states. A policy registered
   * under EnRoute's TYPE_ID limits this step to the attributes it contains, each diffed with its
   * own algorithm.
   */
  protected List<AttributeDelta> deltaAttributes(EnRoute that,
		  DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
  	ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
  			context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.
      		delta(_icaoId, that._icaoId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._states.
      		delta(_states, that._states, context));
    }
    else {
      if (classPolicy.containsAttribute(EnRoute.Attributes.icaoId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.
          getTypeDeltaAlgorithm(EnRoute.Attributes.icaoId);
        deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.
          delta(_icaoId, that._icaoId, algorithm, context));
      }
      if (classPolicy.containsAttribute(EnRoute.Attributes.states)) {
        TypeDeltaAlgorithm algorithm = classPolicy.
          getTypeDeltaAlgorithm(EnRoute.Attributes.states);
        deltas = AttributeEngine.add(deltas, Engine.instance._states.
          delta(_states, that._states, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Also lists uuid, uid and bid, but only icaoId and states are used by the attribute engines and
   * the policy checks here.
   */
  public static enum Attributes implements Versioned {
    uuid,
    uid,
    bid,
    icaoId,
    states;
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends Route.Engine {
    public static final EnRoute.Engine instance = new EnRoute.Engine(EnRoute.class,
                                                             false, false);
    public AttributeEngine<Attributes> _icaoId;
    public AttributeEngine<Attributes> _states;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * super.initialise runs first so the inherited attribute engines exist before the two added
     * here.
     */
    protected void initialise() {
      super.initialise();
      Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      // icaoId is handled as a plain IEM string.
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId,
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // states is an array whose elements are handled as EnRouteState class instances, with fresh
      // contextual maps on the following lines so they are not shared with icaoId.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnRouteState.Engine.instance));
      contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _states = new AttributeEngine<Attributes>(Attributes.states,
        true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns an empty instance; callers fill its fields afterwards.
     */
    public EnRoute create() {
      return new EnRoute();
    }
  }
}
