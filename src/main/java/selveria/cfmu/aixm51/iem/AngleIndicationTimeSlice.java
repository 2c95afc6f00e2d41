/*
 * Holds one time slice of an angle indication: an integer angle with its own null flag, a
 * bearing-type code, and two string references named fix and navaid point. Equality, validation,
 * copying and delta computation each call the superclass version first and then handle these four
 * attributes, passing every attribute through its AttributeEngine on the shared Engine.instance.
 * Engine.initialise() builds those attribute engines. Validation and delta record visited objects
 * in their context, so an object reached more than once is worked out only once per context.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.geo.iem.BearingEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AngleIndicationTimeSlice
    extends FeatureTimeSlice
{
    private static final long serialVersionUID = 1L;

	/**
	 * The same string is also the key used to look up a ClassDeltaPolicy in deltaAttributes, so
	 * the two must stay in step.
	 */
	public static final String TYPE_ID = "aixm51_AngleIndicationTimeSlice";

	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * Deltas are keyed by this very instance, so two equal but separate slices count as distinct
	 * delta identities.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Answers TYPE_ID when the caller is this class or its direct superclass; any other invoker
	 * class is passed up the hierarchy.
	 */
	public String typeId(final Class<?> invokerClass)
	{
		return (invokerClass == AngleIndicationTimeSlice.class ||
				invokerClass == AngleIndicationTimeSlice.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * A primitive int cannot be null, so the companion flag records whether an angle is present;
	 * it starts true, so a new slice has no angle.
	 */
	private int _angle;
	private boolean _angleNull = true;
	public void setAngle(final int _angle)
	{
		this._angle = _angle;
		this._angleNull = false;
	}

	/**
	 * Throws rather than returning the default 0 for an unset angle; check isAngleNull first when
	 * absence is possible.
	 */
	public int getAngle()
	{
		if (this._angleNull)
			throw new UndefinedPrimitiveFieldException("angle");

		return this._angle;
	}

	/**
	 * Only the flag changes and the stored number stays in place; getAngle, deepEquals and
	 * deltaAttributes all read the flag, so the old value does not show through them.
	 */
	public void setAngleNull()
	{
		this._angleNull = true;
	}

	public boolean isAngleNull()
	{
		return this._angleNull;
	}

	private CodeBearingType _angleType;
	public void setAngleType(final CodeBearingType _angleType)
	{
		this._angleType = _angleType;
	}

	public CodeBearingType getAngleType()
	{
		return this._angleType;
	}

	private String _fix;
	public void setFix(final String _fix)
	{
		this._fix = _fix;
	}

	public String getFix()
	{
		return this._fix;
	}

	private String _navaidPoint;
	public void setNavaidPoint(final String _navaidPoint)
	{
		this._navaidPoint = _navaidPoint;
	}

	public String getNavaidPoint()
	{
		return this._navaidPoint;
	}

	/**
	 * Only the superclass hash is used, so slices that differ only in the four fields declared
	 * here get the same hash code.
	 */
	public int hashCode()
	{
		int code = super.hashCode();
		return code;
	}

	/**
	 * Returns a copy of this object.
	 *
	 * @return a deep copy of this object.
	 */
	public AngleIndicationTimeSlice copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		// A reference-equal argument returns true at once; otherwise the superclass must match and
		// the argument must be of this type before any field is compared.
		boolean equals = this == o;

		if (!equals && super.deepEquals(o, context) && o instanceof AngleIndicationTimeSlice)
		{
			final AngleIndicationTimeSlice that = (AngleIndicationTimeSlice)o;
			// The angle check gets both value and null flag for each side, so the attribute engine
			// can tell an unset angle from a stored 0.
			equals = Engine.instance._angle.deepEquals(this._angle, this._angleNull, that._angle, that._angleNull, context) &&
			         Engine.instance._angleType.deepEquals(this._angleType, that._angleType, context) &&
			         Engine.instance._fix.deepEquals(this._fix, that._fix, context) &&
			         Engine.instance._navaidPoint.deepEquals(this._navaidPoint, that._navaidPoint, context);
		}

		return equals;
	}

	/**
	 * Results are cached per object in the context; marking the object visited before
	 * validateClass runs means a path leading back to it during validation takes the cached branch
	 * instead of recursing again.
	 */
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		else
		{
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		// Errors from the superclass's attributes are merged with this class's attribute errors
		// under this class's type id; this class supplies no element-level or keyed errors, so
		// those two inputs are null.
		final ClassTypeValidationError error = super.validateClass(context, version);

		final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		// The list starts null and AttributeEngine.add folds in each attribute engine's result in
		// declaration order.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._angle.validate(this._angle, this._angleNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._angleType.validate(this._angleType, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fix.validate(this._fix, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._navaidPoint.validate(this._navaidPoint, context, version));

		return errors;
	}

	public AngleIndicationTimeSlice deepCopy(final CopyContext context)
	{
		// A fresh instance is filled by deepCopyAttributes, which first lets the superclass copy
		// its own fields into the same object.
		final AngleIndicationTimeSlice copy = new AngleIndicationTimeSlice();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final AngleIndicationTimeSlice copy, final CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		// The primitive and its flag are copied directly; the reference-typed fields go through
		// their engines' deepCopy with the shared CopyContext.
		copy._angle = this._angle;
		copy._angleNull = this._angleNull;
		copy._angleType = (CodeBearingType)Engine.instance._angleType.deepCopy(this._angleType, context);
		copy._fix = (String)Engine.instance._fix.deepCopy(this._fix, context);
		copy._navaidPoint = (String)Engine.instance._navaidPoint.deepCopy(this._navaidPoint, context);
	}

	/**
	 * Compares this slice with another object and returns null when nothing differs. The result is
	 * cached under the (this, o) identity pair: a null argument gives a null delta of false to
	 * true, a different type id gives a type id delta, and otherwise attribute deltas are
	 * collected.
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else
		{
			context.setVisited(identityPair);
			if(o == null)
			{
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on the type ids matching; attribute deltas are compared only
				// between slices of the same type.
				final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((AngleIndicationTimeSlice)o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as details; a pair with no differences stays marked
			// visited without details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final AngleIndicationTimeSlice that, final DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// With no policy for this type, all four attributes are compared with each engine's
		// default algorithm. With a policy, only the attributes it contains are compared, each
		// using the algorithm the policy gives for it.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("aixm51_AngleIndicationTimeSlice");
		if (classPolicy == null)
		{
			// The angle is boxed only when its flag is clear, so an unset angle against a stored
			// 90 is passed as delta(null, 90).
			deltas = AttributeEngine.add(deltas, Engine.instance._angle.delta(this._angleNull ? null : this._angle, that._angleNull ? null : that._angle, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._angleType.delta(this._angleType, that._angleType, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fix.delta(this._fix, that._fix, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._navaidPoint.delta(this._navaidPoint, that._navaidPoint, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.angle))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.angle);
				deltas = AttributeEngine.add(deltas, Engine.instance._angle.delta(this._angleNull ? null : this._angle, that._angleNull ? null : that._angle, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.angleType))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.angleType);
				deltas = AttributeEngine.add(deltas, Engine.instance._angleType.delta(this._angleType, that._angleType, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.fix))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fix);
				deltas = AttributeEngine.add(deltas, Engine.instance._fix.delta(this._fix, that._fix, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.navaidPoint))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.navaidPoint);
				deltas = AttributeEngine.add(deltas, Engine.instance._navaidPoint.delta(this._navaidPoint, that._navaidPoint, algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Lists the attribute names inherited from the feature time slice plus the four declared here;
	 * these constants key the delta policy and the attribute engines, and every version reports
	 * them as supported.
	 */
	public static enum Attributes implements Versioned
	{
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,
		angle,
		angleType,
		fix,
		navaidPoint;

		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

    public static final class Engine
        extends FeatureTimeSlice.Engine
    {
        /**
         * The single engine for this type, built as neither abstract nor subclassable; every
         * attribute operation in the class goes through it.
         */
        public static final AngleIndicationTimeSlice.Engine instance = new AngleIndicationTimeSlice.Engine(AngleIndicationTimeSlice.class, false, true);

        public AttributeEngine<Attributes> _angle;
        public AttributeEngine<Attributes> _angleType;
        public AttributeEngine<Attributes> _fix;
        public AttributeEngine<Attributes> _navaidPoint;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds one AttributeEngine per attribute, each from a default type engine and empty
         * per-context engine and optionality maps. All four share one affectingContexts set.
         */
        protected void initialise()
        {
            super.initialise();

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

            // The angle is validated through a typedef wrapper around the bearing engine, and the
            // bearing type through the enum engine of CodeBearingType.
            defaultEngine = new TypedefTypeEngine(BearingEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._angle = new AttributeEngine(Attributes.angle, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new EnumTypeEngine(CodeBearingType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._angleType = new AttributeEngine(Attributes.angleType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Fix and navaid point use identically configured string engines, each built as a
            // separate instance.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._fix = new AttributeEngine(Attributes.fix, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._navaidPoint = new AttributeEngine(Attributes.navaidPoint, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns an empty slice whose angle is unset and whose reference fields are null.
         */
        public AngleIndicationTimeSlice create()
        {
            return new AngleIndicationTimeSlice();
        }

    }
}
