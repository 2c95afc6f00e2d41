/*
 * Defines a concrete flight general DBQ variant that adds no attributes, so its equality, copying,
 * validation and delta logic all rest on AbstractDbqFlightGeneral and add only the type id and a
 * class check. validate and delta each register the object or object pair with the context before
 * computing and then cache the outcome, which lets shared or cyclic graphs reuse earlier results.
 * copy goes through deepCopy with a fresh IEM context, and the nested Engine singleton supplies
 * empty instances to the model engine.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqFlightGeneralLstAd extends AbstractDbqFlightGeneral
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_DbqFlightGeneralLstAd";

	/**
	 * Holds the single attribute constant delegate, which every NMVersion supports.
	 */
	public enum Attributes implements Versioned
	{
		delegate;

		@Override
		public boolean isSupportedBy(NMVersion nmVersion)
		{
			return true;
		}
	}


	/**
	 * Supported under every NMVersion; no version check applies to this type.
	 */
	@Override
	public boolean isSupportedBy(NMVersion nmVersion)
	{
		return true;
	}

	public String typeId()
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	/**
	 * Returns TYPE_ID when the invoker is DbqFlightGeneralLstAd.class or its direct superclass;
	 * for example any further ancestor class is handed to super.typeId.
	 */
	public String typeId(Class<?> invokerClass)
	{
		if (invokerClass == DbqFlightGeneralLstAd.class
				|| invokerClass == DbqFlightGeneralLstAd.class.getSuperclass())
		{
			return TYPE_ID;
		}
		else
		{
			return super.typeId(invokerClass);
		}
	}

 	/**
 	 * Delegates entirely to the superclass, matching deepEquals, which compares no extra fields
 	 * here.
 	 */
 	public int hashCode()
 	{
		int result = super.hashCode();
		return result;
	}

	public DbqFlightGeneralLstAd copy()
	{
		// Shortcut for deepCopy with a new IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject object, EqualsContext context)
	{
		// Identity wins immediately; otherwise super.deepEquals must pass and the object must be a
		// DbqFlightGeneralLstAd, so equal inherited state in another subclass still returns false.
		boolean isEquals = this == object;
		if (!isEquals
				&& super.deepEquals(object, context)
				&& object instanceof DbqFlightGeneralLstAd)
		{
			isEquals = true;
		}
		return isEquals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
	{
		ClassTypeValidationError classTypeValidationError = null;
		if (context.wasVisited(this))
		{
			// get object info from cache
			classTypeValidationError = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marking the object first means a re-entrant validation of it during validateClass
			// takes the cached branch rather than looping.
			context.setVisited(this);
			classTypeValidationError = validateClass(context, nmVersion);
			context.setVisitedDetails(this, classTypeValidationError);
		}
		return classTypeValidationError;
	}

	/** do not override unless you know what you are doing */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
	{
		// Combines the superclass result with this class's attribute errors, which are null, and
		// no element or class-type errors, keyed by this type id.
		ClassTypeValidationError current = super.validateClass(context, nmVersion);
		List<AttributeValidationError> newErrors = validateAttributes(context, nmVersion);

		String[] noEmElementErrors = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> noClassTypeErrors = null;

		return ClassTypeEngine.add(typeId(), current, newErrors, noEmElementErrors, noClassTypeErrors);
	}

	/**
	 * Adds no attribute validation at this level and returns null.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
	{
		List<AttributeValidationError> newErrors = null;
		return newErrors;
	}

	public DbqFlightGeneralLstAd deepCopy(CopyContext context)
	{
		// New empty instance; the super chain copies every inherited attribute into it with the
		// same context.
		DbqFlightGeneralLstAd copy = new DbqFlightGeneralLstAd();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DbqFlightGeneralLstAd copy,
			CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	public ClassTypeDelta delta(ModelObject that, DeltaContext context)
	{
		ClassTypeDelta classTypeDelta = null;

		// Identity pair, so two distinct but equal objects are still diffed as a separate pair.
		IdentityPair<ModelObject> objects = new IdentityPair<ModelObject>(this, that);
		if (context.wasVisited(objects))
		{
			// get delta from cache
			classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(objects);
		}
		else
		{
			context.setVisited(objects);
			// A null counterpart gives a delta that records only nullness: left false, right true.
			if (that == null)
			{
				classTypeDelta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				classTypeDelta.setNullDelta(nullDelta);

			}
			else if (!typeId().equals(that.typeId()))
			{
				classTypeDelta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(that.typeId());
				classTypeDelta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Reached only with equal type ids, which the cast depends on; a null attribute
				// list leaves the delta null, meaning no difference.
				List<AttributeDelta> attrDeltas = deltaAttributes((DbqFlightGeneralLstAd ) that, context);
				if (attrDeltas != null)
				{
					classTypeDelta = new ClassTypeDelta();
					classTypeDelta.setTypeId(typeId());

					// Converts the list to an array, e.g. two deltas give an array of size two.
					AttributeDelta[] attrDeltasArray = new AttributeDelta[attrDeltas.size()];
					attrDeltas.toArray(attrDeltasArray);
					classTypeDelta.setAttributeDeltas(attrDeltasArray);
				}
			}
			// Null results are never stored as visited details.
			if (classTypeDelta != null)
			{
				context.setVisitedDetails(objects, classTypeDelta);
			}
		}
		return classTypeDelta;
	}

	protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralLstAd that, DeltaContext context)
	{
		List<AttributeDelta> newAttrDeltas = super.deltaAttributes(that, context);
		return newAttrDeltas;
	}

	/**
	 * Engine for this concrete, non-final class, exposed through the static instance.
	 */
	static public class Engine extends AbstractDbqFlightGeneral.Engine
	{
		public static final Engine instance = new Engine(DbqFlightGeneralLstAd.class, false, false);

		protected Engine(Class<?> modelClass, boolean isAbstract, boolean isFinal)
		{
			super(modelClass, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
		}

		/**
		 * Produces an empty DbqFlightGeneralLstAd for the engine.
		 */
		public DbqFlightGeneralLstAd create()
		{
			return new DbqFlightGeneralLstAd();
		}

	}
}
