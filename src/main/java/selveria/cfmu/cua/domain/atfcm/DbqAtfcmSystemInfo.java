/*
 * Holds a single day-of-traffic date on top of the parent Query and supplies deep copy, deep
 * equality, validation and delta operations. Each operation runs the parent's logic first and then
 * processes that date through one attribute engine. The static Engine singleton builds that
 * attribute engine in initialise around the date class's own engine, and the instance methods
 * reach it through Engine.instance. Validation results are cached by object and delta results by
 * compared pair in the caller's context, so repeated or cyclic references are processed once. A
 * delta policy registered under this type id decides whether the date is compared at all and with
 * which algorithm.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * {@link Query} for the ATFCM system information of a day of traffic.
 **/
public class DbqAtfcmSystemInfo extends selveria.cfmu.cua.domain.atfcm.Query {
  /*****
	GENERATED CODE DECLARATIONS - START...
  *****/
  private static final long serialVersionUID = 1L;

  /*****
	GENERATED CODE DECLARATIONS - END...
  *****/

  /*****
  	GENERATED CONSTANTS - START...
  *****/
  public static final String TYPE_ID = "_atfcm_DbqAtfcmSystemInfo";
  /*****
  	GENERATED CONSTANTS - END...
  *****/

  /*****
  	GENERATED GETTERS AND SETTERS - START...
  *****/
  public String typeId() {
    // Must stay equal to TYPE_ID, since the policy lookup uses TYPE_ID while the type check in
    // delta compares typeId() results.
    return "_atfcm_DbqAtfcmSystemInfo";
  }

  public Object deltaId() {
    // The instance itself is its delta identity.
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // Invoked with DbqAtfcmSystemInfo.class or Query.class this yields
    // "_atfcm_DbqAtfcmSystemInfo"; any other class is answered by the parent.
    return (invokerClass == DbqAtfcmSystemInfo.class || invokerClass == DbqAtfcmSystemInfo.class.getSuperclass() ? "_atfcm_DbqAtfcmSystemInfo" : super.typeId(invokerClass));
  }

  public void setDayOfTraffic(final selveria.cfmu.cua.domain.Date newValue) {
    _dayOfTraffic = newValue;
  }

  public selveria.cfmu.cua.domain.Date getDayOfTraffic() {
    return _dayOfTraffic;
  }

  /*****
  	GENERATED GETTERS AND SETTERS - END...
  *****/

  /*****
  	FROM COMPLEX MODEL OBJECT WITHOUT REPOSITORY - START...
  *****/
  public int hashCode() {
    // The day of traffic plays no part in the hash; only the parent's value is returned.
    int code = super.hashCode();
	return code;
  }

  public DbqAtfcmSystemInfo copy()
  {
    // A deep copy made with a new IEM copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext ec) {
    boolean equals = (this == o);

    // Beyond identity, the parent fields must be deep-equal and o must be a DbqAtfcmSystemInfo
    // before the dates are compared; otherwise the result stays false.
    if (!equals && super.deepEquals(o, ec) && o instanceof DbqAtfcmSystemInfo) {
      DbqAtfcmSystemInfo that = (DbqAtfcmSystemInfo)o;
      equals =
      Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, that._dayOfTraffic, ec);
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // A repeat visit in the same context returns the cached result without validating again.
    if (context.wasVisited(this)) {
	  error = (ClassTypeValidationError) context.getVisitedDetails(this);
	}
	else {
      // Marked visited before validation so a cycle back to this object cannot recurse forever.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
	}

	return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)	{
    // Parent errors and the date's attribute errors are merged under this type id; no element
    // errors or validation-error map are supplied.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return (ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr));
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)	{
    List<AttributeValidationError> errors = null;

    // The error list starts null and only the day-of-traffic result is merged into it.
    errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));

    return errors;
  }
  public DbqAtfcmSystemInfo deepCopy(CopyContext context) {
	DbqAtfcmSystemInfo copy = new DbqAtfcmSystemInfo();

	deepCopyAttributes(copy, context);

	return copy;
  }

  protected void deepCopyAttributes(DbqAtfcmSystemInfo copy, CopyContext context) {
    super.deepCopyAttributes(copy, context);

    // Parent fields first, then the date copied by its attribute engine and cast back to Date.
    copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext deltaContext) {
    ClassTypeDelta delta = null;

    // Keyed by the compared pair, so the same two objects are diffed at most once per delta
    // context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (deltaContext.wasVisited(identityPair)) {
	  delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
	}
	else {
      deltaContext.setVisited(identityPair);

      // A null counterpart gives only a null-flag delta, false on this side and true on the other.
      if (o == null) {
	    delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
	  }
	  else if (!typeId().equals(o.typeId())) {
	    // Differing type ids give only a type-id delta; the date is not compared.
	    delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
	  }
	  else {
		// A null list from deltaAttributes leaves delta null, and nothing is cached for the pair.
		List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqAtfcmSystemInfo)o, deltaContext);
		if (attributeDeltaList != null) {
		  delta = new ClassTypeDelta();
		  delta.setTypeId(typeId());
		  AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		  attributeDeltaList.toArray(attributeDeltas);
		  delta.setAttributeDeltas(attributeDeltas);
		}
	  }

      if (delta!=null) deltaContext.setVisitedDetails(identityPair, delta);
	}

	return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqAtfcmSystemInfo that, DeltaContext deltaContext) {
    List<AttributeDelta> deltas = super.deltaAttributes(that, deltaContext);
    // With no policy for this TYPE_ID the date is always compared with the default algorithm.
    ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
    if(classPolicy==null) {
       deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, deltaContext));
    }
    else {
       // With a policy that does not list dayOfTraffic, only the parent's attribute deltas are
       // returned.
       if(classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
         TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
         deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, algorithm, deltaContext));
       }
    }

    return deltas;
  }

  /**
   * The one attribute name used by the engine and by delta policies; support is reported for every
   * version.
   */
  public static enum Attributes implements Versioned {
    dayOfTraffic ;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }
  /*****
  	FROM COMPLEX MODEL OBJECT WITHOUT REPOSITORY - END...
  *****/

  private Date _dayOfTraffic;

    public static class Engine extends selveria.cfmu.cua.domain.atfcm.Query.Engine {
	/**
	 * Shared engine reached by every instance method through Engine.instance.
	 */
	public static final Engine instance = new Engine(DbqAtfcmSystemInfo.class, false, false);

	/**
	 * Null until initialise runs, which the instance methods depend on.
	 */
	public AttributeEngine<Attributes> _dayOfTraffic;

	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
	    super(type, isAbstract, isFinal);
	}

	protected void initialise() {
	    super.initialise();

	    // No affecting contexts, contextual engines or optionality overrides are configured; only
	    // the default engine wrapping Date's singleton engine applies.
	    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
	    TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
	    Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
	    Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
	    _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine,
							    contextualEngines, contextualOptionality, affectingContexts);
	}

	/**
	 * Returns an instance whose day of traffic is null.
	 */
	public DbqAtfcmSystemInfo create() {
	    return new DbqAtfcmSystemInfo();
	}
    }

}
