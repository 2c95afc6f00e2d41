/*
 * Holds one delegated-access record and implements the model-object contract for it: deep
 * equality, deep copy, validation and delta over three attributes. The record has a delegator id
 * string, a boolean default rule that can be undefined, and a map from id strings to lists of
 * DelegableUseCase. Each operation forwards per-attribute work to the AttributeEngine fields of
 * the nested Engine singleton, which are assigned in Engine.initialise(). Validation and delta
 * store visited objects and their results in the passed context, so a shared or cyclic reference
 * is processed once and later visits reuse the stored result.
 */
package selveria.cfmu.daa.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.cua.domain.flight.shared.AirNavigationUnitIdEngine;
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

public final class DelegatedAccess implements ModelClass
{
	private static final long serialVersionUID = 1l;
	/**
	 * Same value that typeId() returns; it also keys the delta policy lookup in deltaAttributes.
	 */
	public static final java.lang.String TYPE_ID="daa_DelegatedAccess";
	public java.lang.String typeId(){return("daa_DelegatedAccess");}

	/**
	 * The object itself serves as its delta identity.
	 */
	public java.lang.Object deltaId(){return(this);}

	/**
	 * Ignores invokerClass and returns the fixed type id.
	 */
	public java.lang.String typeId(java.lang.Class<?> invokerClass){ return typeId();}



	/**
	 * The setter does not check this value; its form is checked only by validate, through the
	 * TypedefTypeEngine built over AirNavigationUnitIdEngine.
	 */
	private java.lang.String _delegatorAnuId;



	public void setDelegatorAnuId(java.lang.String delegatorAnuId ){this._delegatorAnuId = delegatorAnuId;}
	public java.lang.String getDelegatorAnuId(){return(_delegatorAnuId );}


	/**
	 * A primitive cannot hold null, so _defaultRuleNull tracks whether the value is defined and
	 * starts true: a new instance has an undefined default rule until setDefaultRule is called.
	 */
	private boolean _defaultRule;
	private boolean _defaultRuleNull=true;


	public void setDefaultRule(boolean defaultRule ){this._defaultRule = defaultRule;this._defaultRuleNull = false;}
	/**
	 * Throws UndefinedPrimitiveFieldException while the flag is set, whether on a new instance or
	 * after setDefaultRuleNull; callers should check isDefaultRuleNull first.
	 */
	public boolean getDefaultRule(){if(_defaultRuleNull){throw new selveria.cfmu.common.em.UndefinedPrimitiveFieldException("defaultRule");};return(_defaultRule );}
	/**
	 * Only raises the flag; the stale _defaultRule value stays but is hidden by the getter,
	 * deepEquals and delta.
	 */
	public void setDefaultRuleNull(){_defaultRuleNull = true;}
	public boolean isDefaultRuleNull(){return(_defaultRuleNull);}


	/**
	 * Setter and getter share the caller's map reference, so changes made through either reach
	 * this object's state directly.
	 */
	private Map<java.lang.String, java.util.List<selveria.cfmu.daa.iem.DelegableUseCase>> _delegations;



	public void setDelegations(Map<java.lang.String, java.util.List<selveria.cfmu.daa.iem.DelegableUseCase>> delegations ){this._delegations = delegations;}
	public Map<java.lang.String, java.util.List<selveria.cfmu.daa.iem.DelegableUseCase>> getDelegations(){return(_delegations );}


  /**
   * Returns the constant 0 for every instance, so instances that are equal under deepEquals always
   * share a hash code.
   */
  public int hashCode() { int c = 0; return c; }


	/**
	 * Final, and true only for a ComplexModelObject; deepEquals then also requires a
	 * DelegatedAccess, and it runs under a fresh IEM EqualsContext.
	 */
	public final boolean equals(Object object)
	{
		if (object instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}


	/**
	 * Version used by the overloads that take no NMVersion.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Builds a context of type IEM with the DEFAULT validation context for the given role.
	 */
	public final ClassTypeValidationError validate(String role,NMVersion version)
	{
		return validate
		(
			new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role)
		,version);
	}

	public ClassTypeValidationError validate(final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}



	/**
	 * Uses a fresh IEM DeltaContext and returns null when no attribute differs.
	 */
	public final ClassTypeDelta delta(ModelObject rightHandSide){return delta(rightHandSide, new DeltaContext(ExchangeModelType.IEM));
	}



	public DelegatedAccess copy(){return deepCopy(new CopyContext(ExchangeModelType.IEM));}



	/**
	 * Same reference gives true without comparing fields; any other type gives false. The three
	 * attributes are compared in order and stop at the first mismatch, and defaultRule is compared
	 * together with its null flags.
	 */
	public boolean deepEquals(ComplexModelObject controlObject,EqualsContext equalsContext)
	{
		boolean equals = this == controlObject;
		if (!equals && controlObject instanceof DelegatedAccess)
		{
			DelegatedAccess _controlObject = (DelegatedAccess)controlObject;
			equals=Engine.instance._delegatorAnuId.deepEquals(_delegatorAnuId,_controlObject._delegatorAnuId,equalsContext)&&
						Engine.instance._defaultRule.deepEquals(_defaultRule,_defaultRuleNull,_controlObject._defaultRule,_controlObject._defaultRuleNull,equalsContext)&&
						Engine.instance._delegations.deepEquals(_delegations,_controlObject._delegations,equalsContext);
		}
		return equals;
	}



	public ClassTypeValidationError validate(final ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError toReturn = null;
		// The object is marked visited before validateClass runs, so a reference cycle that leads
		// back here returns the stored details instead of recursing forever.
		if (context.wasVisited(this))
		{
			toReturn = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			toReturn = validateClass(context,version);
			context.setVisitedDetails(this,toReturn);
		}
		return toReturn;
	}



	/**
	 * Merges a version error, if any, with the attribute errors into one ClassTypeValidationError
	 * through ClassTypeEngine.add.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError classTypeValidationError = null;

		{			boolean supportedByVersion = isSupportedBy(version);

	if(!supportedByVersion){classTypeValidationError = new ClassTypeValidationError();
				classTypeValidationError.setUnsupportedVersion(version.format(3));}}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		// This class has no element-level or named validation errors, so both arguments are null.
		final String[] emElementErrorsStr = null;
		final Map<String,List<ValidationError>> validationErrorsStr = null;
		classTypeValidationError = ClassTypeEngine.add(typeId(),classTypeValidationError,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);

		return classTypeValidationError;
	}



	/**
	 * Starts from null and lets AttributeEngine.add accumulate each attribute's result in
	 * declaration order.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context,NMVersion version)
	{
		List<AttributeValidationError> attributeValidationErrorList = null;{ attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,Engine.instance._delegatorAnuId.validate(_delegatorAnuId,context,version));
}			{ attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,Engine.instance._defaultRule.validate(_defaultRule,_defaultRuleNull,context,version));
}			{ attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList,Engine.instance._delegations.validate(_delegations,context,version));
}

		return attributeValidationErrorList;
	}

	/**
	 * Keys for ClassDeltaPolicy lookups and for the attribute engines; each constant reports
	 * support for any version.
	 */
	public enum Attributes implements Versioned {delegatorAnuId,defaultRule,delegations;
		public boolean isSupportedBy(NMVersion version) {return true;}}
	public boolean isSupportedBy(NMVersion version) {return true;}



	/**
	 * Builds a new instance, then copies into it through the engines, passing the context along so
	 * nested objects are copied under it.
	 */
	public DelegatedAccess deepCopy(CopyContext context)
	{
		DelegatedAccess copy= new DelegatedAccess();
		deepCopyAttributes(copy,context);
		return copy;
	}



	protected void deepCopyAttributes(DelegatedAccess copy,CopyContext context)
	{
		copy._delegatorAnuId=(java.lang.String)Engine.instance._delegatorAnuId.deepCopy(_delegatorAnuId,context);
		// Primitive fields are copied directly; the null flag must go along with the value or the
		// copy would report an undefined default rule.
		copy._defaultRule=_defaultRule;
		copy._defaultRuleNull=_defaultRuleNull;
		copy._delegations=(Map<java.lang.String, java.util.List<selveria.cfmu.daa.iem.DelegableUseCase>>)Engine.instance._delegations.deepCopy(_delegations,context);
	}


	/**
	 * Returns one of three shapes. If the right-hand side is null, the result is a null delta with
	 * left FALSE and right TRUE. If the type ids differ, it is a typeId delta. Otherwise it holds
	 * the attribute deltas, or is null when there are none.
	 */
	public ClassTypeDelta delta(ModelObject rightHandSide, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,rightHandSide);
		// Pairs are compared by identity, so a repeated comparison of the same two objects returns
		// the stored delta.
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			if(rightHandSide == null)
			{
				delta = new ClassTypeDelta();
    			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(rightHandSide.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta  typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(rightHandSide.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on the equal type id checked in the branch above.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DelegatedAccess)rightHandSide, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored; the pair is still marked visited either way.
			if(delta!=null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * With no policy for this type id, all three attributes are diffed. With a policy, only the
	 * attributes it contains are diffed, each with its own TypeDeltaAlgorithm.
	 */
	protected List<AttributeDelta> deltaAttributes(DelegatedAccess rightHandSide, DeltaContext context)
	{
		List<AttributeDelta> attributeDeltaList = null;
		ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy)context.getPolicy(typeId());

		if(classDeltaPolicy == null)
		{
			{ attributeDeltaList = AttributeEngine.add(attributeDeltaList,Engine.instance._delegatorAnuId.delta(_delegatorAnuId,rightHandSide._delegatorAnuId,context));}			{ attributeDeltaList = AttributeEngine.add(attributeDeltaList,Engine.instance._defaultRule.delta(_defaultRuleNull?null:_defaultRule,rightHandSide._defaultRuleNull?null:rightHandSide._defaultRule,context));}			{ attributeDeltaList = AttributeEngine.add(attributeDeltaList,Engine.instance._delegations.delta(_delegations,rightHandSide._delegations,context));}
		}
		else
		{
				if (classDeltaPolicy.containsAttribute(Attributes.delegatorAnuId))
			{
				TypeDeltaAlgorithm delegatorAnuIdDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.delegatorAnuId);
				{ attributeDeltaList = AttributeEngine.add(attributeDeltaList,Engine.instance._delegatorAnuId.delta(_delegatorAnuId,rightHandSide._delegatorAnuId,delegatorAnuIdDeltaAlgorithm,context));}
			}
			if (classDeltaPolicy.containsAttribute(Attributes.defaultRule))
			{
				TypeDeltaAlgorithm defaultRuleDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.defaultRule);
				{ attributeDeltaList = AttributeEngine.add(attributeDeltaList,Engine.instance._defaultRule.delta(_defaultRuleNull?null:_defaultRule,rightHandSide._defaultRuleNull?null:rightHandSide._defaultRule,defaultRuleDeltaAlgorithm,context));}
			}
			if (classDeltaPolicy.containsAttribute(Attributes.delegations))
			{
				TypeDeltaAlgorithm delegationsDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.delegations);
				{ attributeDeltaList = AttributeEngine.add(attributeDeltaList,Engine.instance._delegations.delta(_delegations,rightHandSide._delegations,delegationsDeltaAlgorithm,context));}
			}

		}
		return attributeDeltaList;
	}

	/**
	 * Singleton, constructed as neither abstract nor final.
	 */
	public static final class Engine extends ClassEngine
	{	public static final Engine instance = new Engine(DelegatedAccess.class,false,true);
		public AttributeEngine<Attributes> _delegatorAnuId;
		public AttributeEngine<Attributes> _defaultRule;
		public AttributeEngine<Attributes> _delegations;
		protected Engine(Class<?> type,boolean isAbstract,boolean isFinal){super(type,isAbstract,isFinal);}

		/**
		 * Creates the three attribute engines. Each gets empty per-context type-engine and
		 * presence maps, and all share one empty null_affecting_contexts set.
		 */
		protected void initialise()
		{
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> null_affecting_contexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    {
				// The delegator id is validated as a typedef over AirNavigationUnitIdEngine.
				TypeEngine typedefTypeEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> typeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> attributePresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_delegatorAnuId = new AttributeEngine<Attributes>(Attributes.delegatorAnuId,false,typedefTypeEngine,typeEngineMap,attributePresenceMap,null_affecting_contexts);
}

{
				TypeEngine typedefTypeEngine = new BooleanTypeEngine();
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> typeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> attributePresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_defaultRule = new AttributeEngine<Attributes>(Attributes.defaultRule,false,typedefTypeEngine,typeEngineMap,attributePresenceMap,null_affecting_contexts);
}

{
				// Map keys use the same typedef as the delegator id. Values are lists whose
				// elements go through DelegableUseCase's own engine, so nested use cases are
				// compared, copied and diffed by that class.
				TypeEngine typedefTypeEngine = new MapTypeEngine(null,null,false,false,false,false,new TypedefTypeEngine(AirNavigationUnitIdEngine.instance),new ListTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(DelegableUseCase.Engine.instance)));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> typeEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,selveria.cfmu.common.iem.validation.AttributePresence> attributePresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_delegations = new AttributeEngine<Attributes>(Attributes.delegations,false,typedefTypeEngine,typeEngineMap,attributePresenceMap,null_affecting_contexts);
}


		}

		/**
		 * Returns an empty instance whose default rule is undefined.
		 */
		public DelegatedAccess create(){return new DelegatedAccess();}
	}
}
