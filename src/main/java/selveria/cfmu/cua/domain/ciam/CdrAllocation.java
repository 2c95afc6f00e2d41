/*
 * A CDR allocation statement that extends AupStatement with a CDR category, from and to points,
 * three optional booleans, a route and an array of RSA airspace headers. Each primitive boolean
 * has a companion Null flag, so it can be unset, false or true. Equality, validation, deep copy
 * and delta all call the superclass first and then go through the attributes in one fixed order.
 * Each attribute is handled by its own AttributeEngine, held on the shared Engine.instance. Those
 * engine fields are assigned only in Engine.initialise, so these methods rely on it having run
 * before they are used.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.CdrCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CdrAllocation extends AupStatement
{
	
	private static final long               serialVersionUID         = 1L;
	
	/**
	 * Type key returned by both typeId overloads, stamped on validation errors and deltas, and
	 * used to look up this class's ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String              TYPE_ID                  = "_ciam_CdrAllocation";
	
	private CdrCategory                     _cdrCategory;
	private PointHeader                     _fromPoint;
	private PointHeader                     _toPoint;
	private boolean                         _confirmed;
	/**
	 * Starts true, so a new object reports confirmed as unset and getConfirmed throws until
	 * setConfirmed is called; the two flags below work the same way.
	 */
	private boolean                         _confirmedNull           = true;
	private boolean                         _excludeFromPublication;
	private boolean                         _excludeFromPublicationNull = true;
	private boolean                         _cdr2NotOpened;
	private boolean                         _cdr2NotOpenedNull       = true;
	private RouteHeader                     _route;
	/**
	 * Kept as the caller's array reference, so later changes to that array by the caller show
	 * through getRsas.
	 */
	private AirspaceHeader[]         _rsas;
	
	public String typeId()
	{
	    return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity, so matching rests on reference identity
	 * unless equals is overridden higher up.
	 */
	@Override
	public Object deltaId()
	{
	    return this;
	}

	/**
	 * Returns this class's key when the caller is this class or its direct superclass, and defers
	 * to the superclass otherwise. For example, an invoker of CdrAllocation.class gets
	 * "_ciam_CdrAllocation", while any other class gets whatever super.typeId decides.
	 */
	@Override
	public String typeId(Class<?> invokerClass)
	{
	    if (invokerClass == CdrAllocation.class ||
	        invokerClass == CdrAllocation.class.getSuperclass())
	    {
	        return TYPE_ID;
	    }
	    else
	    {
	        return super.typeId(invokerClass);
	    }
	}
	
	
	/**
	 * Lists the inherited attributes (endTime through P3) ahead of this class's own. The own
	 * constants are the keys deltaAttributes passes to a ClassDeltaPolicy to choose which
	 * attributes to compare.
	 */
	public enum Attributes implements Versioned 
	{

		endTime, startTime, firUirIds, flRange, remark, index, P3, cdrCategory, fromPoint, 
		toPoint, confirmed, excludeFromPublication, cdr2NotOpened, route, rsas
;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}
	
	/**
	 * Ignores its argument and accepts every version, so this type never limits which attributes
	 * apply to a version.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public void setCdrCategory(CdrCategory arg)
	{
		_cdrCategory = arg;
	}
	
	public CdrCategory getCdrCategory()
	{
		return _cdrCategory;
	}

	public void setFromPoint(PointHeader arg)
	{
		_fromPoint = arg;
	}
	
	public PointHeader getFromPoint()
	{
		return _fromPoint;
	}

	public void setToPoint(PointHeader arg)
	{
		_toPoint = arg;
	}
	
	public PointHeader getToPoint()
	{
		return _toPoint;
	}

	/**
	 * Setting a value also clears the unset flag, which makes the value visible to getConfirmed,
	 * validation, equality and delta.
	 */
	public void setConfirmed(boolean arg)
	{
		_confirmed = arg;
		_confirmedNull = false;
	}
	
	/**
	 * Reading an unset value throws instead of returning the default false, so callers that may
	 * meet an unset field should check isConfirmedNull first.
	 */
	public boolean getConfirmed()
	{
		if (_confirmedNull)
		{
		    throw new UndefinedPrimitiveFieldException("confirmed");
		}
		return _confirmed;
	}
	
	/**
	 * Only raises the flag; the stored boolean stays as it was, is ignored by the getter and
	 * delta, and is still copied by deepCopyAttributes.
	 */
	public void setConfirmedNull()
	{
		_confirmedNull = true;
	}
	
	public boolean isConfirmedNull()
	{
		return _confirmedNull;
	}

	/**
	 * Same tri-state scheme as confirmed: storing a value clears the flag.
	 */
	public void setExcludeFromPublication(boolean arg)
	{
		_excludeFromPublication = arg;
		_excludeFromPublicationNull = false;
	}
	
	/**
	 * Throws when unset, because false would be indistinguishable from "not given".
	 */
	public boolean getExcludeFromPublication()
	{
		if (_excludeFromPublicationNull)
		{
		    throw new UndefinedPrimitiveFieldException("excludeFromPublication");
		}
		return _excludeFromPublication;
	}
	
	public void setExcludeFromPublicationNull()
	{
		_excludeFromPublicationNull = true;
	}
	
	public boolean isExcludeFromPublicationNull()
	{
		return _excludeFromPublicationNull;
	}

	/**
	 * Same tri-state scheme again: storing a value clears the flag.
	 */
	public void setCdr2NotOpened(boolean arg)
	{
		_cdr2NotOpened = arg;
		_cdr2NotOpenedNull = false;
	}
	
	/**
	 * Throws when unset; check isCdr2NotOpenedNull first when the value may be missing.
	 */
	public boolean getCdr2NotOpened()
	{
		if (_cdr2NotOpenedNull)
		{
		    throw new UndefinedPrimitiveFieldException("cdr2NotOpened");
		}
		return _cdr2NotOpened;
	}
	
	public void setCdr2NotOpenedNull()
	{
		_cdr2NotOpenedNull = true;
	}
	
	public boolean isCdr2NotOpenedNull()
	{
		return _cdr2NotOpenedNull;
	}

	public void setRoute(RouteHeader arg)
	{
		_route = arg;
	}
	
	public RouteHeader getRoute()
	{
		return _route;
	}

	/**
	 * Stores the reference as given, with no copy and no null check.
	 */
	public void setRsas(AirspaceHeader[] arg)
	{
		_rsas = arg;
	}
	
	public AirspaceHeader[] getRsas()
	{
		return _rsas;
	}

	/**
	 * Uses only the inherited hash, so two allocations that differ only in this class's attributes
	 * hash alike.
	 */
	public int hashCode()
	{
		int code = super.hashCode(); 
		return code;
	}

	/**
	 * Deep copy with a fresh IEM copy context, so the shared-object bookkeeping of any earlier
	 * copy is not reused.
	 */
	public CdrAllocation copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * An identical reference is equal at once. Otherwise the superclass must agree and o must be a
	 * CdrAllocation, or the result stays false. The attributes are then compared in declaration
	 * order and stop at the first mismatch.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		if (!equals)
		{
			if (super.deepEquals(o, context))
			{
				if (o instanceof CdrAllocation)
				{
					CdrAllocation that = (CdrAllocation)o;
					// The boolean attributes pass value and flag together, so an unset field and
					// one set to false can be told apart.
					equals =
						Engine.instance._cdrCategory.deepEquals(_cdrCategory, that._cdrCategory, context) && 
						Engine.instance._fromPoint.deepEquals(_fromPoint, that._fromPoint, context) && 
						Engine.instance._toPoint.deepEquals(_toPoint, that._toPoint, context) && 
						Engine.instance._confirmed.deepEquals(_confirmed, _confirmedNull, that._confirmed, that._confirmedNull, context) && 
						Engine.instance._excludeFromPublication.deepEquals(_excludeFromPublication, _excludeFromPublicationNull, that._excludeFromPublication, that._excludeFromPublicationNull, context) && 
						Engine.instance._cdr2NotOpened.deepEquals(_cdr2NotOpened, _cdr2NotOpenedNull, that._cdr2NotOpened, that._cdr2NotOpenedNull, context) && 
						Engine.instance._route.deepEquals(_route, that._route, context) && 
						Engine.instance._rsas.deepEquals(_rsas, that._rsas, context);
				}
			}
		}
		return equals;
	}
	
	/**
	 * Memoised per context. The object is marked visited before validateClass runs, so a cycle
	 * that leads back here returns whatever details are recorded at that point instead of
	 * recursing forever. The finished error is stored once it is known.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	/**
	 * Merges the inherited error with this class's attribute errors under this type id; the
	 * element-error and map-error arguments are passed as null.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		String[] emElementErrorsStr = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts as null and takes each AttributeEngine.add result in turn, so the order of errors
		// follows the attribute order below.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._cdrCategory.validate(_cdrCategory, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fromPoint.validate(_fromPoint, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._toPoint.validate(_toPoint, context, version));
		// The flag goes along with the value so the engine can judge whether an unset boolean is
		// acceptable.
		errors = AttributeEngine.add(errors, Engine.instance._confirmed.validate(_confirmed, _confirmedNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._excludeFromPublication.validate(_excludeFromPublication, _excludeFromPublicationNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._cdr2NotOpened.validate(_cdr2NotOpened, _cdr2NotOpenedNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._route.validate(_route, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._rsas.validate(_rsas, context, version));
		return errors;
	}

    /**
     * Builds a blank instance and fills it through deepCopyAttributes, which copies the inherited
     * attributes too.
     */
    public CdrAllocation deepCopy(CopyContext context)
    {
        CdrAllocation copy = new CdrAllocation();
        deepCopyAttributes(copy, context);
        return copy;
    }
	
	protected void deepCopyAttributes(CdrAllocation copy, CopyContext context)
	{
		// Inherited attributes first, then object attributes through their engines. Primitive
		// booleans and their flags are copied directly, so an unset field stays unset in the copy.
		super.deepCopyAttributes(copy, context);
		copy._cdrCategory = (CdrCategory)Engine.instance._cdrCategory.deepCopy(_cdrCategory, context);
		copy._fromPoint = (PointHeader)Engine.instance._fromPoint.deepCopy(_fromPoint, context);
		copy._toPoint = (PointHeader)Engine.instance._toPoint.deepCopy(_toPoint, context);
		copy._confirmed = _confirmed;
		copy._confirmedNull = _confirmedNull;
		copy._excludeFromPublication = _excludeFromPublication;
		copy._excludeFromPublicationNull = _excludeFromPublicationNull;
		copy._cdr2NotOpened = _cdr2NotOpened;
		copy._cdr2NotOpenedNull = _cdr2NotOpenedNull;
		copy._route = (RouteHeader)Engine.instance._route.deepCopy(_route, context);
		copy._rsas = (AirspaceHeader[])Engine.instance._rsas.deepCopy(_rsas, context);
	}
	
    /**
     * Memoised per (this, o) pair and marked visited before comparing, so cyclic graphs end. Only
     * a non-null delta is recorded; when nothing differs, null is returned and no details are
     * stored for the pair.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A missing other side gives a null delta with left FALSE and right TRUE: this side is
            // present, the other is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the matching type id above. A null list means no attribute
                // differed, and the delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CdrAllocation)o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of exactly its size for the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()]; 
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

	/**
	 * Inherited deltas come first. With no policy registered under this type id, every own
	 * attribute is compared with its default algorithm. With a policy, only the attributes the
	 * policy contains are compared, each with the algorithm the policy gives for it.
	 */
	protected List<AttributeDelta> deltaAttributes(CdrAllocation that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(CdrAllocation.TYPE_ID);
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fromPoint.delta(_fromPoint, that._fromPoint, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._toPoint.delta(_toPoint, that._toPoint, context));
			// Unset booleans are boxed as null, so an unset field against one set to false, for
			// example null versus FALSE, is passed to the engine as a difference.
			deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : (Boolean)_confirmed, that._confirmedNull ? null : (Boolean)that._confirmed, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._excludeFromPublication.delta(_excludeFromPublicationNull ? null : (Boolean)_excludeFromPublication, that._excludeFromPublicationNull ? null : (Boolean)that._excludeFromPublication, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._cdr2NotOpened.delta(_cdr2NotOpenedNull ? null : (Boolean)_cdr2NotOpened, that._cdr2NotOpenedNull ? null : (Boolean)that._cdr2NotOpened, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(_route, that._route, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._rsas.delta(_rsas, that._rsas, context));
		}
		else
		{
			// An attribute the policy leaves out is skipped entirely, so it can never appear in
			// the delta, however much it differs.
			if (classPolicy.containsAttribute(Attributes.cdrCategory))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrCategory);
				deltas = AttributeEngine.add(deltas, Engine.instance._cdrCategory.delta(_cdrCategory, that._cdrCategory, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fromPoint))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._fromPoint.delta(_fromPoint, that._fromPoint, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.toPoint))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.toPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._toPoint.delta(_toPoint, that._toPoint, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.confirmed))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmed);
				deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : (Boolean)_confirmed, that._confirmedNull ? null : (Boolean)that._confirmed, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.excludeFromPublication))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excludeFromPublication);
				deltas = AttributeEngine.add(deltas, Engine.instance._excludeFromPublication.delta(_excludeFromPublicationNull ? null : (Boolean)_excludeFromPublication, that._excludeFromPublicationNull ? null : (Boolean)that._excludeFromPublication, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.cdr2NotOpened))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdr2NotOpened);
				deltas = AttributeEngine.add(deltas, Engine.instance._cdr2NotOpened.delta(_cdr2NotOpenedNull ? null : (Boolean)_cdr2NotOpened, that._cdr2NotOpenedNull ? null : (Boolean)that._cdr2NotOpened, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.route))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.route);
				deltas = AttributeEngine.add(deltas, Engine.instance._route.delta(_route, that._route, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.rsas))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsas);
				deltas = AttributeEngine.add(deltas, Engine.instance._rsas.delta(_rsas, that._rsas, algorithm, context));
			}
		}
		return deltas;
	}
	/**
	 * Holds one AttributeEngine per own attribute. The model methods above reach them through the
	 * static instance.
	 */
	public static class Engine extends AupStatement.Engine
	{
		
		/**
		 * The shared singleton, built for CdrAllocation as neither abstract nor final; create
		 * below produces the instances it describes.
		 */
		public static final Engine instance = new Engine(CdrAllocation.class, false, false);
		
		public AttributeEngine<Attributes> _cdrCategory;
		public AttributeEngine<Attributes> _fromPoint;
		public AttributeEngine<Attributes> _toPoint;
		public AttributeEngine<Attributes> _confirmed;
		public AttributeEngine<Attributes> _excludeFromPublication;
		public AttributeEngine<Attributes> _cdr2NotOpened;
		public AttributeEngine<Attributes> _route;
		public AttributeEngine<Attributes> _rsas;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * Runs the superclass set-up first, then builds the attribute engines in declaration
		 * order. Each gets a default type engine and empty contextual engine and optionality maps,
		 * so no validation context changes how an attribute is handled. All of them share the one
		 * affectingContexts set.
		 */
		protected void initialise()
		{
			super.initialise();
			
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality;
			
			
			// The category is handled as an enum through CdrCategory's own engine.
			defaultEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(selveria.cfmu.cua.domain.env.CdrCategory.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_cdrCategory = new AttributeEngine<Attributes>(Attributes.cdrCategory, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The from and to points both delegate to PointHeader's class engine.
			defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.airspace.iem.PointHeader.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_fromPoint = new AttributeEngine<Attributes>(Attributes.fromPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.airspace.iem.PointHeader.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_toPoint = new AttributeEngine<Attributes>(Attributes.toPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// All three optional booleans share the plain boolean type engine; their unset state
			// travels through the separate flags.
			defaultEngine = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_confirmed = new AttributeEngine<Attributes>(Attributes.confirmed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_excludeFromPublication = new AttributeEngine<Attributes>(Attributes.excludeFromPublication, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new selveria.cfmu.common.em.engine.BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_cdr2NotOpened = new AttributeEngine<Attributes>(Attributes.cdr2NotOpened, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.airspace.iem.RouteHeader.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_route = new AttributeEngine<Attributes>(Attributes.route, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The RSA list is an array engine whose elements are each handled by AirspaceHeader's
			// class engine.
			defaultEngine = new selveria.cfmu.common.em.engine.ArrayTypeEngine(null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.airspace.iem.AirspaceHeader.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_rsas = new AttributeEngine<Attributes>(Attributes.rsas, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}
		
		/**
		 * Factory for a blank instance: object attributes null and all three booleans unset.
		 */
		public CdrAllocation create()
		{
			return new CdrAllocation();
		}
	}
    
}
