/*
 * Models a border between two airspaces, each held as an EnvObjectHeader, as a ModelClass whose
 * equality, validation, copying and difference computation are delegated attribute by attribute to
 * engines held by the singleton nested Engine. The overloads without a context build a default IEM
 * context and forward to the context-taking methods. Those methods always handle fraAirspace
 * first, then borderingAirspace. Validation and delta mark objects or pairs as visited in their
 * context so a repeat visit reuses the stored result. The attribute engine fields are assigned
 * only in Engine.initialise, so they are null until it runs.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PointUsageBorder implements ModelClass {

	private static final long serialVersionUID = 1L;

	/**
	 * The complexModelObject identifier
	 */
	public final static String TYPE_ID = "_env_pt_PointUsageBorder";

	/**
	 * TYPE_ID also keys the ClassDeltaPolicy lookup and is compared with the other object's type
	 * id when computing a delta.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity, rather than a key built from its
	 * attributes.
	 */
	public Object deltaId() {	
		return this;
	}	

	/**
	 * The invoker class is ignored, so every caller gets the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * Read and written in this class through the Engine's _fraAirspace attribute engine for
	 * equality, validation, copying and delta; the setter does no checks.
	 */
	private EnvObjectHeader _fraAirspace ;

	/** 
	 * This is managed object identifier for the first of the two airspaces which this point-in-time border separates.
	 * 
	 * 
	 */
	public void setFraAirspace(EnvObjectHeader _fraAirspace)
	{
		this._fraAirspace = _fraAirspace;
	}

	/** 
	 * This is managed object identifier for the first of the two airspaces which this point-in-time border separates.
	 * 
	 * 
	 */
	public EnvObjectHeader getFraAirspace()
	{
		return _fraAirspace;
	}
	private EnvObjectHeader _borderingAirspace ;

	/** 
	 * This is managed object identifier for the second of the two airspaces which this point-in-time border separates.
	 * 
	 * 
	 */
	public void setBorderingAirspace(EnvObjectHeader _borderingAirspace)
	{
		this._borderingAirspace = _borderingAirspace;
	}

	/** 
	 * This is managed object identifier for the second of the two airspaces which this point-in-time border separates.
	 * 
	 * 
	 */
	public EnvObjectHeader getBorderingAirspace()
	{
		return _borderingAirspace;
	}

	/* callback methods - overriding hashCode, equals, validate and delta. */

	@Override
	public int hashCode()	
	{
		// Equality compares attribute content, so a constant value keeps equal objects hashing
		// equally; every instance hashes to zero.
		int code = 0;
		return code;
	}


	@Override
	public final boolean equals (Object o)
	{
		// Null and any object that is not a ComplexModelObject are unequal; otherwise deepEquals
		// decides under a fresh IEM EqualsContext.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o,
					new EqualsContext(ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}

	/**
	 * Version used by the validate overloads that take none.
	 */
	static private final NMVersion CURRENT_VERSION =
			NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

	@Override
	public final ClassTypeValidationError  validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version){
		// Wraps the role in an IEM context with ValidationContext.DEFAULT; the work happens in
		// validate(ValidateContext, NMVersion).
		return validate( new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role),
				version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context){
		return validate (context, CURRENT_VERSION);
	}


	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta( o, new DeltaContext(ExchangeModelType.IEM) );
	}

	@Override
	public PointUsageBorder copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM) );
	}


	public  boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same instance is equal without comparing attributes.
		boolean equals = this == o;
		// Subclass instances pass this test; any other type leaves the result false.
		if (!equals  && o instanceof PointUsageBorder )
		{
			PointUsageBorder that = (PointUsageBorder) o;
			// The && short-circuits, so borderingAirspace is not compared once fraAirspace
			// differs.
			equals =  Engine.instance._fraAirspace.deepEquals(_fraAirspace, that._fraAirspace, context)
					 && Engine.instance._borderingAirspace.deepEquals(_borderingAirspace, that._borderingAirspace, context)
					 ;
		}
		return equals;
	}



	@Override
	public  ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// An object already seen in this context returns its stored error instead of being
		// validated again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marking before validating means a nested revisit of this object during its own
			// validation does not recurse into validateClass again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}




	protected  ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// As written in this class isSupportedBy returns true, so this error is created only if a
		// subclass overrides it.
		if (isSupportedBy(version) == false)
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList
		= validateAttributes(context, version);

		// No element-level or context-keyed errors are gathered here, so both reach
		// ClassTypeEngine.add as null with the class error and attribute errors.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}

	private List<AttributeValidationError> validateAttributes (
			ValidateContext context,
			NMVersion version ){

		// The list starts null and each AttributeEngine.add receives the previous result, so
		// errors accumulate in attribute order.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors,
				Engine.instance._fraAirspace.validate(  _fraAirspace, context, version));
		errors = AttributeEngine.add(errors,
				Engine.instance._borderingAirspace.validate(  _borderingAirspace, context, version));
		return errors
				;

	}

	@Override
	public PointUsageBorder deepCopy(CopyContext context) {


		// A fresh empty instance is filled by deepCopyAttributes, which shares the same
		// CopyContext for both attributes.
		PointUsageBorder copy = new PointUsageBorder();

		deepCopyAttributes(copy,context);		

		return copy;
	}

	protected void deepCopyAttributes(PointUsageBorder copy, CopyContext context){

		// The attribute engine's deepCopy result is cast back to EnvObjectHeader before
		// assignment.
		copy._fraAirspace
		= (EnvObjectHeader) Engine.instance._fraAirspace.deepCopy( _fraAirspace,
				context);
		copy._borderingAirspace
		= (EnvObjectHeader) Engine.instance._borderingAirspace.deepCopy( _borderingAirspace,
				context);


	}


	@Override
	public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
		ClassTypeDelta delta = null;


		// The visited key is the pair (this, o), so the same object compared with different
		// partners is tracked separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked before comparing; its delta is stored only when non-null, so a
			// pair found equal is remembered as visited with no stored delta.
			context.setVisited(identityPair);

			// Left FALSE and right TRUE record that this side is present and the other side is
			// null.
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

				List<AttributeDelta> attributeDeltaList =
						deltaAttributes((PointUsageBorder)o, context);
				// A null list means no attribute differed, so delta stays null and the method
				// returns null for equal objects.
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
	protected List<AttributeDelta> deltaAttributes(PointUsageBorder that, DeltaContext context){

		List<AttributeDelta> deltas = null;

		// A policy registered under TYPE_ID narrows which attributes are compared and how.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		// Without a policy both attributes are compared using each engine's default delta.
		if (classPolicy == null) {

			deltas = AttributeEngine.add(deltas,
					   Engine.instance._fraAirspace.delta(_fraAirspace, that._fraAirspace, context));

			deltas = AttributeEngine.add(deltas,
					   Engine.instance._borderingAirspace.delta(_borderingAirspace, that._borderingAirspace, context));

		}
		else {

			// Only attributes the policy contains are compared, each with its own algorithm; for
			// example a policy naming only fraAirspace means a changed borderingAirspace yields no
			// delta.
			if (classPolicy.containsAttribute(Attributes.fraAirspace)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fraAirspace);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._fraAirspace.delta(  _fraAirspace,  that._fraAirspace, algorithm, context));
			   }

			if (classPolicy.containsAttribute(Attributes.borderingAirspace)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.borderingAirspace);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._borderingAirspace.delta(  _borderingAirspace,  that._borderingAirspace, algorithm, context));
			   }

		}

		return  deltas
				;
	}

	/**
	 * These constants identify the two attributes to their AttributeEngine and to ClassDeltaPolicy
	 * lookups; each reports support for every version.
	 */
	public static enum Attributes implements Versioned {

		fraAirspace,

		borderingAirspace
		;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}


	public boolean isSupportedBy( NMVersion version ) {

		return true;
	}

	public static class Engine extends ClassEngine{

		/**
		 * The single engine shared by all instances; its attribute engine fields are used by every
		 * callback above.
		 */
		static public final Engine instance = new Engine (PointUsageBorder.class,false,false);

		protected  Engine(Class<?> type,boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();

			// Create and configure a context-specific AttributeEngine for each attribute

			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =  new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{
				// Each attribute gets its own default ClassTypeEngine over
				// EnvObjectHeader.Engine.instance and empty per-context maps, so no
				// context-specific engine or presence rule is registered; the affectingContexts
				// set is the one instance shared by both attributes.
				TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_fraAirspace	= new AttributeEngine (PointUsageBorder.Attributes.fraAirspace, true, defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
			// end _fraAirspace

			{
				TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);

				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_borderingAirspace	= new AttributeEngine (PointUsageBorder.Attributes.borderingAirspace, true, defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
			// end _borderingAirspace

		}


		/**
		 * Attribute engines
		 */

		public AttributeEngine<PointUsageBorder.Attributes> _fraAirspace;

		public AttributeEngine<PointUsageBorder.Attributes> _borderingAirspace;

		/* Create typed entity */
		@Override
		public PointUsageBorder create()
		{
			// Returns a new instance with both airspaces unset.
			return new PointUsageBorder();
		}

	}



}
