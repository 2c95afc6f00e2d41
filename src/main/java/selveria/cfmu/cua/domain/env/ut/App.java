/*
 * Defines a concrete model type built on NonCoUnit that declares no attributes of its own, only a
 * distinct type id. Copy, equality, validation and delta each call the superclass first and then
 * add a type check or a type tag. The validation and delta results are remembered in the context
 * passed in, per object or per (this, other) pair, so shared or cyclic references are processed
 * once. A nested Engine singleton creates new instances for the surrounding model machinery.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
* Model object with no attributes of its own; all attributes come from NonCoUnit.<br>
* <br>
* @see NonCoUnit
* @see selveria.cfmu.common.em.ModelObject
*/
public class  App extends NonCoUnit
{
	private static final long serialVersionUID = 1L;

	/**
	 * Attached to every delta and validation error this class builds; delta also compares it with
	 * the other object's typeId().
	 */
	public final static String TYPE_ID = "_env_ut_App";

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		// Called with App or its direct superclass NonCoUnit, this returns "_env_ut_App", so
		// typeId(NonCoUnit.class) on an App yields "_env_ut_App"; all other invoker classes go to
		// the superclass.
		if ( invokerClass == App.class || invokerClass == App.class.getSuperclass())
		{
			return TYPE_ID;
		}

		return super.typeId(invokerClass);
	}

	public int hashCode()
	{
		// No extra state here, so the superclass hash stands, matching deepEquals.
		int code = super.hashCode();

		return code;
	}

	public App copy()
	{
		return deepCopy(new CopyContext( ExchangeModelType.IEM ));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Same reference is equal immediately; otherwise the inherited attributes must match and o
		// must be an App or subclass, so a NonCoUnit of another type is not equal.
		boolean equals = this == o;

		if (!equals && super.deepEquals(o, context))
		{
			if ( o instanceof App )
			{
				equals = true;
			}
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A cached error for this object in the same context is returned without revalidating.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marked first, so a cycle back to this object reads the cache instead of recursing.
			context.setVisited(this);

			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Joins the superclass error with this level's attribute errors, always null, under the
		// App type id.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
			validationErrorsStr);
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		return errors;
	}

	public enum Attributes implements Versioned
	{
		uuid,
uid,
bid,
states;

		public boolean isSupportedBy(NMVersion version)
		{
			boolean isSupportedBy;

			switch (this)
			{
				case uuid :
isSupportedBy = true;
break;
case uid :
isSupportedBy = true;
break;
case bid :
isSupportedBy = true;
break;
case states :
isSupportedBy = true;
break;
default :
// None of the four constants reaches here; a new constant without a case would be reported
// unsupported.
isSupportedBy = false;
			}

			return isSupportedBy;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		// The version is not examined; this type is supported everywhere.
		return true;
	}

	public App deepCopy(CopyContext context)
	{
		App copy = new App();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(App copy, CopyContext context)
	{

		super.deepCopyAttributes(copy, context);
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		// Keyed by the (this, o) identity pair; a pair seen before returns its stored delta.
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if ( o == null)
			{
				// A null other side yields just a null flag: false here, true there.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Mismatched types yield only the two ids, left "_env_ut_App" and right the
				// other's, with no attribute comparison.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((App)o, context);

				// Null means no attribute differs, so no delta is built.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			if (delta != null)
			{
				// Pairs without differences store nothing as details.
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(App that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	public static class Engine extends NonCoUnit.Engine
	{
		/**
		 * Shared engine for App, built as neither abstract nor final.
		 */
		public final static App.Engine instance = new App.Engine(App.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
		}

		public App create()
		{
			return new App( );
		}

	}
}
