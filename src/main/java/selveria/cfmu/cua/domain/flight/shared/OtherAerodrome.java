/*
 * Holds one reference to an other aerodrome as three attributes (designator kind, name/location,
 * first/last route point) and gives it deep equality, deep copy, validation and delta computation.
 * Each of these operations walks the three fields in the same order and hands each field to the
 * matching AttributeEngine on the static Engine singleton, so the fields, the Attributes enum and
 * Engine.initialise must change together. Validation and delta check their context first and
 * record this object as visited, so a shared context can reuse earlier results. Overloads without
 * a version or context fill in CURRENT_VERSION and IEM-typed contexts, then call the full forms.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A reference to an aerodrome other than the Departure and Destination Aerodromes.
 * <p>
 * Attributes : kind, aerodromeNameLocation, firstLastPointOnRoute
 * <p>
 */
public class
		OtherAerodrome implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Identifies this class to the engine: typeId() returns it, delta compares it against the
	 * other object's typeId(), and deltaAttributes uses it to look up a class delta policy.
	 */
	public static final String TYPE_ID = "_flight_shared_OtherAerodrome";

	public OtherAerodrome()  {}

	@Override
	public String typeId() { return TYPE_ID; }

	@Override
	public Object deltaId() { return this; }

	/**
	 * Ignores the invoker and returns the same TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)  { return typeId(); }

	public void setKind(OtherAerodromeDesignatorKind _kind) { this._kind = _kind; }
	public OtherAerodromeDesignatorKind getKind() { return _kind; }
	public void setAerodromeNameLocation(AerodromeNameLocation _aerodromeNameLocation) { this._aerodromeNameLocation = _aerodromeNameLocation; }
	public AerodromeNameLocation getAerodromeNameLocation() { return _aerodromeNameLocation; }
	public void setFirstLastPointOnRoute(Point _firstLastPointOnRoute) { this._firstLastPointOnRoute = _firstLastPointOnRoute; }
	public Point getFirstLastPointOnRoute() { return _firstLastPointOnRoute; }

	/**
	 * Returns 0 for every instance whatever its fields hold, so objects that deepEquals calls
	 * equal always share a hash code, and all instances fall into the same hash bucket.
	 */
	@Override
	public int hashCode()
	{
		int code=0;
		return code;
	}

	/**
	 * Only ComplexModelObject arguments are compared, and always in an IEM EqualsContext. Being
	 * final, subclasses cannot change this; they can only reach deepEquals.
	 */
	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM) );
		}
		return false;
	}

	private OtherAerodromeDesignatorKind _kind;
	private AerodromeNameLocation _aerodromeNameLocation;
	private Point _firstLastPointOnRoute;

	/**
	 * Version 24.0.0, used by validate(String) and validate(ValidateContext) when the caller gives
	 * no version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate( role, CURRENT_VERSION );
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// Builds a fresh IEM context with the DEFAULT validation context and the given role, so
		// visited tracking starts empty for each call.
		return validate( new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version );
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Create a copy of this object in the IEM context.
	 *
	 * @return the copy
	 */
	@Override
	public OtherAerodrome copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * do a deep equals between this object in the IEM context and the object o
	 * in the specified EqualsContext.
	 *
	 * @return true if equal, false otherwise
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// The same reference counts as equal at once; otherwise the other object must be an
		// OtherAerodrome and all three fields must match.
		boolean equals = this == o;
		if (!equals && o instanceof OtherAerodrome)
		{
			final OtherAerodrome that = (OtherAerodrome) o;
			// Comparison stops at the first attribute engine that reports a difference, and each
			// field is compared through its own engine rather than through equals.
			equals = true
				&& Engine.instance._kind.deepEquals(_kind, that._kind, context)
				&& Engine.instance._aerodromeNameLocation.deepEquals(_aerodromeNameLocation, that._aerodromeNameLocation, context)
				&& Engine.instance._firstLastPointOnRoute.deepEquals(_firstLastPointOnRoute, that._firstLastPointOnRoute, context)
			;
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError instance = null;

		// A context that has already seen this object returns the stored result and does not
		// validate again.
		if (context.wasVisited(this))
		{
			instance = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marking this object visited before validateClass runs means a nested validation that
			// reaches it again takes the cached branch above and does not recurse.
			context.setVisited(this);
			instance = validateClass(context, version);
			context.setVisitedDetails(this, instance);
		}
		return instance;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError instance = null;

		// For an unsupported version an error object exists before the attribute checks, so
		// ClassTypeEngine.add can merge the attribute errors into it.
		if (!isSupportedBy(version))
		{		 
			instance = new ClassTypeValidationError();
			instance.setUnsupportedVersion(version.format(3));
		}

		// Attribute errors are gathered even when the version is unsupported, so one result can
		// report both problems.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String emElementErrorsStr[] = null;

		Map<String, List<ValidationError>> errorsMap = null;
		// ClassTypeEngine.add merges the attribute errors into the class error under this typeId;
		// no element errors or error map are passed for this class.
		instance = ClassTypeEngine.add(typeId(), instance, attributeValidationErrorList, emElementErrorsStr, errorsMap);

		return instance;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts null, and each AttributeEngine.add call gets the list built so far and
		// returns the one to carry on with.
		List<AttributeValidationError> list = null;

		list = AttributeEngine.add(list, Engine.instance._kind.validate(_kind, context, version) );
		list = AttributeEngine.add(list, Engine.instance._aerodromeNameLocation.validate(_aerodromeNameLocation, context, version) );
		list = AttributeEngine.add(list, Engine.instance._firstLastPointOnRoute.validate(_firstLastPointOnRoute, context, version) );

		return list;
	}

	/**
	 * Create a copy of this object in the specified copy context.
	 *
	 * @param context the CopyContext in which to perform the copy
	 * @return the copy in the specified copy context
	 */
	@Override
	public OtherAerodrome deepCopy(CopyContext context)
	{
		// A fresh empty instance is created, then deepCopyAttributes fills it, which lets a
		// subclass copy its extra fields by overriding deepCopyAttributes.
		OtherAerodrome instance = new OtherAerodrome();
		deepCopyAttributes(instance, context);
		return instance;
	}

	protected void deepCopyAttributes(OtherAerodrome instance, CopyContext context)
	{
		// Each engine's deepCopy returns Object, so the result is cast back to the field's type.
		instance._kind = (OtherAerodromeDesignatorKind) Engine.instance._kind.deepCopy(_kind, context);
		instance._aerodromeNameLocation = (AerodromeNameLocation) Engine.instance._aerodromeNameLocation.deepCopy(_aerodromeNameLocation, context);
		instance._firstLastPointOnRoute = (Point) Engine.instance._firstLastPointOnRoute.deepCopy(_firstLastPointOnRoute, context);
	}

	/**
	 * Do a delta between this object in the IEM context and the
	 * ModelObject object in the specified DeltaContext.
	 *
	 * @param context the deltacontext
	 *
	 * @return a delta or null if there is no delta to report
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o,DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The visited key is the ordered pair (this, o), so comparing a with b and b with a are
		// tracked apart.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null other object yields a null delta whose left is false (this is not null) and
			// right is true (the other is null); no attributes are compared.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// Different type ids yield only a type-id delta; the fields are not compared
				// because the other object cannot be cast to OtherAerodrome.
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					// A null list means no attribute differs, so delta stays null and null is
					// returned.
					List<AttributeDelta> deltaList = deltaAttributes((OtherAerodrome)o, context);
					if (deltaList != null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] deltaArray = new AttributeDelta[deltaList.size()];
						deltaList.toArray(deltaArray);
						delta.setAttributeDeltas(deltaArray);
					}
				}
			}

			// Only non-null deltas are stored; a pair with no difference stays visited but has no
			// stored details.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(OtherAerodrome that, DeltaContext context)
	{
		List<AttributeDelta> list = null;

		// With no policy for this type all three attributes are compared with their default
		// algorithm. With a policy, only the attributes it names are compared, each with the
		// algorithm it gives: a policy naming only kind leaves name/location and route point out
		// of the delta.
		ClassDeltaPolicy classPolicy = context.getPolicy(OtherAerodrome.TYPE_ID);
		if (classPolicy == null)
		{
			list = AttributeEngine.add(list, Engine.instance._kind.delta(this._kind, that._kind, context) );
			list = AttributeEngine.add(list, Engine.instance._aerodromeNameLocation.delta(this._aerodromeNameLocation, that._aerodromeNameLocation, context) );
			list = AttributeEngine.add(list, Engine.instance._firstLastPointOnRoute.delta(this._firstLastPointOnRoute, that._firstLastPointOnRoute, context) );
		}
		else
		{
			// Attributes the policy leaves out are skipped entirely, so differences in them never
			// show up in the result.
			if (classPolicy.containsAttribute(Attributes.kind))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.kind);
				list = AttributeEngine.add(list, Engine.instance._kind.delta(this._kind, that._kind, algorithm, context) );
			}
			if (classPolicy.containsAttribute(Attributes.aerodromeNameLocation))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeNameLocation);
				list = AttributeEngine.add(list, Engine.instance._aerodromeNameLocation.delta(this._aerodromeNameLocation, that._aerodromeNameLocation, algorithm, context) );
			}
			if (classPolicy.containsAttribute(Attributes.firstLastPointOnRoute))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstLastPointOnRoute);
				list = AttributeEngine.add(list, Engine.instance._firstLastPointOnRoute.delta(this._firstLastPointOnRoute, that._firstLastPointOnRoute, algorithm, context) );
			}
		}
		return list;
	}

	/** Attributes of OtherAerodrome */
	public enum Attributes implements Versioned {

		kind,

		aerodromeNameLocation,

		firstLastPointOnRoute;

		/**
		 * Every attribute reports support for any version.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}

	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * Holds the per-attribute engines used by every operation above; the single shared instance is
	 * built as neither abstract nor final.
	 */
	public static class Engine extends ClassEngine
	{

		/**
		 * The shared engine instance that each OtherAerodrome method reads its attribute engines
		 * from.
		 */
		public static final Engine instance = new Engine(OtherAerodrome.class, false, false);

		protected Engine(Class<?> type, boolean asbstract, boolean finall)
		{
			super((Class) type, asbstract, finall);
		}

		public AttributeEngine<Attributes> _kind;

		public AttributeEngine<Attributes> _aerodromeNameLocation;

		public AttributeEngine<Attributes> _firstLastPointOnRoute;

		@Override
		protected void initialise()
		{
			super.initialise();

			// One validation-context set is shared by all three attribute engines.
			Set<selveria.cfmu.common.em.engine.ValidationContext> _validationContextSet53 = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// The kind attribute uses an enum engine; the two other attributes use class engines
			// for AerodromeNameLocation and Point. Each attribute gets its own empty per-context
			// type-engine and presence maps.
			TypeEngine _defaultEngine41 = new EnumTypeEngine(OtherAerodromeDesignatorKind.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> map41 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> map420 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_kind = new AttributeEngine<Attributes>(Attributes.kind, true, _defaultEngine41, map41, map420, _validationContextSet53);

			TypeEngine _defaultEngine42 = new ClassTypeEngine(AerodromeNameLocation.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> map42 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> map421 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_aerodromeNameLocation = new AttributeEngine<Attributes>(Attributes.aerodromeNameLocation, true, _defaultEngine42, map42, map421, _validationContextSet53);

			TypeEngine _defaultEngine43 = new ClassTypeEngine(Point.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> map43 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> map422 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_firstLastPointOnRoute = new AttributeEngine<Attributes>(Attributes.firstLastPointOnRoute, true, _defaultEngine43, map43, map422, _validationContextSet53);

		}

		/**
		 * Gives the engine a new empty OtherAerodrome with all three fields null.
		 */
		@Override
		public OtherAerodrome create()
		{
			return new OtherAerodrome();
		}

	}
}
