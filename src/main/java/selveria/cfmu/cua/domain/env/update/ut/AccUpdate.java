/*
 * A model class that adds no fields to NonCoUnitUpdate: its own type id tags the results, while
 * copying, equality, validation and delta comparison run through the superclass chain. The
 * Attributes enum lists uuid, uid, bid and states, each supported in every NMVersion, as is the
 * class itself. validate and delta both cache their outcome in the context they are given, keyed
 * by the object or the compared pair, so repeated or cyclic visits return the stored answer. A
 * shared Engine instance creates new objects of the type.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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

@SuppressWarnings({ "all" })
public class AccUpdate extends NonCoUnitUpdate
{
	// ----------------------------------------------------------------------
	// -------------------------------------------------- Data Members -----
	// ----------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Class Info -------
	// ----------------------------------------------------------------------

	public static final String TYPE_ID = "_env_update_ut_AccUpdate";
	// A fixed string for all instances; two objects whose ids differ are reported by delta as a
	// type change only.
	public String typeId() { return TYPE_ID; }
	public Object deltaId() { return this; }
	public String typeId(Class<?> invokerClass)
	{
		// Both this class and NonCoUnitUpdate as invoker map to this class's id; other invokers
		// fall through to the superclass's answer.
		if ((invokerClass == AccUpdate.class) || (invokerClass == AccUpdate.class.getSuperclass()))
			return TYPE_ID;

		return super.typeId(invokerClass);
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Attributes -------
	// ----------------------------------------------------------------------

	public enum Attributes implements Versioned{uuid,uid,bid,states;
		@Override
		public boolean isSupportedBy(NMVersion version) { return true; };
	};
	@Override
	public boolean isSupportedBy(NMVersion version) { return true; };

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Implementation ---
	// ----------------------------------------------------------------------

	public int hashCode()
	{
		// The superclass hash is kept as is, since this class holds no state to mix in.
		int code = super.hashCode();
 		return code;
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Interface Methods 
	// ----------------------------------------------------------------------

	@Override
	public AccUpdate copy()
	{
		// A fresh IEM copy context per call, with the result typed as AccUpdate.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = this == o;
		// Same reference means equal. Otherwise the superclass must report all inherited
		// attributes equal and the other object must be an AccUpdate as well; failing either
		// leaves the result false.
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof AccUpdate) equals = true;
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// One result per object is kept in the context, so a second validation of this instance in
		// the same pass returns the cached error.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// The mark is set before validation runs so that a reference cycle back to this object
			// reads the cache instead of recursing; the result is cached even when it is null.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Helper Methods ---
	// ----------------------------------------------------------------------

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		// Merges the superclass error with this level's attribute errors under this type's id; no
		// element or extra errors exist here, hence the two nulls.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	// ----------------------------------------------------------------------
	// -------------------------------------------------- Helper Methods ---
	// ----------------------------------------------------------------------

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Nothing is declared at this level to validate, so the list stays null.
		List<AttributeValidationError> errors = null;

		return errors;
	}

	// ----------------------------------------------------------------------
	// ------------------------------------------------------ Deep Copy ------
	// ----------------------------------------------------------------------

	public AccUpdate deepCopy(CopyContext context)
	{
		// Constructs the exact class first, then lets the attribute-copy chain fill it.
		AccUpdate copy = new AccUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(AccUpdate copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
	}

	// ----------------------------------------------------------------------
	// ---------------------------------------------------------- Delta ------
	// ----------------------------------------------------------------------
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// Null on the other side yields a null-flag delta running from false here to true
			// there.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				// Different type ids stop the comparison: only a string delta from this id to the
				// other object's id is recorded.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal ids lead to a cast and an attribute comparison done wholly by the
				// superclass; null back means no difference.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AccUpdate) o, context);
				if (attributeDeltaList != null)
				{
					// The delta object exists only when some attribute differs; equal objects give
					// null.
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Null deltas are not stored, so an equal pair is marked visited with no details.
			if (delta != null) context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(AccUpdate that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		deltas = super.deltaAttributes(that, context);
		return deltas;
	}

	public static class Engine extends NonCoUnitUpdate.Engine
	{
		/**
		 * The one shared engine for this class, registered as neither abstract nor final.
		 */
		public static final AccUpdate.Engine instance = new AccUpdate.Engine(AccUpdate.class, false, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();
		}

		public AccUpdate create()
		{
			// A new empty instance, the same starting point deepCopy builds on.
			return new AccUpdate();
		};
	}
}
