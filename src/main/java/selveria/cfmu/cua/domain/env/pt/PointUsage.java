/*
 * Holds one point usage record with five attributes (a type, vertical limits, an applicability
 * array, a generateRestriction flag and a reference location) and runs the model framework's
 * generic operations on it: deep equality, validation, deep copy and delta. Each operation visits
 * the attributes in the same fixed order and hands each one to the matching AttributeEngine held
 * by the singleton Engine. The primitive generateRestriction is paired with a null flag, so an
 * unset value can be told apart from false. Validation and delta record each visited object or
 * object pair in their context, so a second visit reads back the stored result instead of
 * recomputing it. The convenience overloads fill in the IEM exchange model type and version
 * 24.0.0.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.PointUsageType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PointUsage implements ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_env_pt_PointUsage";

	private PointUsageType _type;
	private AltitudeRange _verticalLimits;
	/**
	 * The setter and getter store and return the caller's array reference itself, so later changes
	 * to that array change this object.
	 */
	private ExtSpecialDayTimeTable[] _applicability;
	private boolean _generateRestriction;
	// true while generateRestriction has no value
	private boolean _generateRestrictionNull = true;
	private PointUsageReferenceLocation _referenceLocation;

	public String typeId()
	{
		return TYPE_ID;
	}

	public java.lang.Object deltaId()
	{
		// Each instance acts as its own delta identity.
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	public void setType(PointUsageType _type)
	{
		this._type = _type;
	}

	public PointUsageType getType()
	{
		return _type;
	}

	public void setVerticalLimits(AltitudeRange _verticalLimits)
	{
		this._verticalLimits = _verticalLimits;
	}

	public AltitudeRange getVerticalLimits()
	{
		return _verticalLimits;
	}

	public void setApplicability(ExtSpecialDayTimeTable[] _applicability)
	{
		this._applicability = _applicability;
	}

	public ExtSpecialDayTimeTable[] getApplicability()
	{
		return _applicability;
	}

	public void setGenerateRestriction(boolean _generateRestriction)
	{
		this._generateRestriction = _generateRestriction;
		// Any set, including false, marks the value as present; only setGenerateRestrictionNull
		// clears the mark again.
		_generateRestrictionNull = false;
	}

	public boolean getGenerateRestriction()
	{
		if(_generateRestrictionNull)
		{
			// An unset flag throws rather than reading back as the primitive default false.
			throw new UndefinedPrimitiveFieldException("generateRestriction");
		}
		return _generateRestriction;
	}

	public void setGenerateRestrictionNull()
	{
		// Only the flag changes; the old boolean stays in the field, and deepCopy copies it along,
		// but the getter hides it until the next set.
		_generateRestrictionNull = true;
	}

	public boolean isGenerateRestrictionNull()
	{
		return _generateRestrictionNull;
	}

	public void setReferenceLocation(PointUsageReferenceLocation _referenceLocation)
	{
		this._referenceLocation = _referenceLocation;
	}

	public PointUsageReferenceLocation getReferenceLocation()
	{
		return _referenceLocation;
	}

	@Override
	public int hashCode()
	{
		// A constant code keeps the hashes of deep-equal objects equal, however deepEquals
		// compares their attributes.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(java.lang.Object o)
	{
		if(o instanceof ComplexModelObject)
		{
			// Any other object, null included, fails the instanceof test and compares unequal.
			return deepEquals((ComplexModelObject) o,new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Version 24.0.0, used by every overload in this class that is not given a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role,CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role,NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context,CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return delta(o,new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public PointUsage copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o,EqualsContext context)
	{
		// The identity test short-circuits, and the && chain stops at the first attribute that
		// differs. Any object that is neither identical nor a PointUsage stays unequal.
		boolean equals = this == o;
		if(!equals && o instanceof PointUsage)
		{
			PointUsage that = (PointUsage) o;
			equals = Engine.instance._type.deepEquals(_type,that._type,context) &&
				Engine.instance._verticalLimits.deepEquals(_verticalLimits,that._verticalLimits,context) &&
				Engine.instance._applicability.deepEquals(_applicability,that._applicability,context) &&
				Engine.instance._generateRestriction.deepEquals(_generateRestriction,_generateRestrictionNull,that._generateRestriction,that._generateRestrictionNull,context) &&
				Engine.instance._referenceLocation.deepEquals(_referenceLocation,that._referenceLocation,context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A revisit of the same object in one context returns the stored details instead of
		// validating again.
		if(context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// The object is marked before its attributes are validated, so a nested path that
			// reaches it again finds the mark and does not descend a second time. The details are
			// stored only once validateClass has finished.
			context.setVisited(this);
			error = validateClass(context,version);
			context.setVisitedDetails(this,error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError error = null;
		// As defined here isSupportedBy returns true for every version, so this class-level error
		// stays null unless a subclass overrides that method.
		if(!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> _attributeValidationErrorList = validateAttributes(context,version);

		String[] _emElementErrorsStr = null;

		Map<String,List<ValidationError>> _validationErrorsStr = null;

		// No element errors or named error lists exist for this class, so null is passed for both,
		// and ClassTypeEngine.add merges the class-level error and the attribute errors under this
		// type id.
		return ClassTypeEngine.add(typeId(),error,_attributeValidationErrorList,_emElementErrorsStr,_validationErrorsStr);

	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version)
	{
		// The list starts as null, and each AttributeEngine.add call passes the running list back,
		// so every attribute's result is collected in declaration order.
		List<AttributeValidationError> _errors = null;
		_errors = AttributeEngine.add(_errors,Engine.instance._type.validate(_type,context,version));
		_errors = AttributeEngine.add(_errors,Engine.instance._verticalLimits.validate(_verticalLimits,context,version));
		_errors = AttributeEngine.add(_errors,Engine.instance._applicability.validate(_applicability,context,version));
		// The null flag is passed alongside the value so the boolean engine can judge an unset
		// flag against its attribute definition.
		_errors = AttributeEngine.add(_errors,Engine.instance._generateRestriction.validate(_generateRestriction,_generateRestrictionNull,context,version));
		_errors = AttributeEngine.add(_errors,Engine.instance._referenceLocation.validate(_referenceLocation,context,version));
		return _errors;
	}

	@Override
	public PointUsage deepCopy(CopyContext context)
	{
		PointUsage copy = new PointUsage();
		// The new instance starts blank, and each attribute is copied through its engine.
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(PointUsage copy,CopyContext context)
	{
		copy._type = (PointUsageType) Engine.instance._type.deepCopy(_type,context);
		copy._verticalLimits = (AltitudeRange) Engine.instance._verticalLimits.deepCopy(_verticalLimits,context);
		copy._applicability = (ExtSpecialDayTimeTable[]) Engine.instance._applicability.deepCopy(_applicability,context);
		// The primitive value and its null flag are copied together, so the copy keeps the same
		// set or unset state.
		copy._generateRestriction = _generateRestriction;
		copy._generateRestrictionNull = _generateRestrictionNull;
		copy._referenceLocation = (PointUsageReferenceLocation) Engine.instance._referenceLocation.deepCopy(_referenceLocation,context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o,DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Visits are keyed by the ordered pair (this, o), so comparing the same two objects again
		// in one context reuses the result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
		if(context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null other side gives a delta that records only this presence change: left not
			// null, right null.
			if(o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((PointUsage)o,context);
				// A null list means no attribute differs. The delta then stays null, and at the
				// end nothing is stored for this pair.
				if(attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array is sized exactly to the list, so toArray fills it in place.
					AttributeDelta[] attributeDeltas = new AttributeDelta[(attributeDeltaList.size())];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if(delta != null)
			{
				context.setVisitedDetails(identityPair,delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(PointUsage that,DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// The policy is looked up by this class's type id. With no policy, all five attributes are
		// compared using the engines' default algorithm.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if(classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(_type,that._type,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._verticalLimits.delta(_verticalLimits,that._verticalLimits,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._applicability.delta(_applicability,that._applicability,context));
			// An unset flag becomes null here, so the delta can report a change between unset and
			// set. For example, an unset left and a true right compare null against true.
			deltas = AttributeEngine.add(deltas,Engine.instance._generateRestriction.delta(_generateRestrictionNull ? null : _generateRestriction,that._generateRestrictionNull ? null : that._generateRestriction,context));
			deltas = AttributeEngine.add(deltas,Engine.instance._referenceLocation.delta(_referenceLocation,that._referenceLocation,context));
		}
		else
		{
			// Under a policy, only the attributes it names are compared, each with the algorithm
			// the policy gives for it. Attributes it leaves out never appear in the delta.
			if(classPolicy.containsAttribute(Attributes.type))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(_type,that._type,algorithm,context));
			}
			if(classPolicy.containsAttribute(Attributes.verticalLimits))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimits);
				deltas = AttributeEngine.add(deltas,Engine.instance._verticalLimits.delta(_verticalLimits,that._verticalLimits,algorithm,context));
			}
			if(classPolicy.containsAttribute(Attributes.applicability))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
				deltas = AttributeEngine.add(deltas,Engine.instance._applicability.delta(_applicability,that._applicability,algorithm,context));
			}
			if(classPolicy.containsAttribute(Attributes.generateRestriction))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.generateRestriction);
				deltas = AttributeEngine.add(deltas,Engine.instance._generateRestriction.delta(_generateRestrictionNull ? null : _generateRestriction,that._generateRestrictionNull ? null : that._generateRestriction,algorithm,context));
			}
			if(classPolicy.containsAttribute(Attributes.referenceLocation))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceLocation);
				deltas = AttributeEngine.add(deltas,Engine.instance._referenceLocation.delta(_referenceLocation,that._referenceLocation,algorithm,context));
			}
		}
		return deltas;
	}

	/**
	 * The constants name the attributes for AttributeEngine and ClassDeltaPolicy lookups, and
	 * isSupportedBy accepts every version for each of them.
	 */
	public static enum Attributes implements Versioned
	{
		type		,
		verticalLimits		,
		applicability		,
		generateRestriction		,
		referenceLocation		;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static class Engine extends ClassEngine
	{
		/**
		 * The shared engine is built when the class loads. Its attribute engine fields remain null
		 * until initialise assigns them, and every PointUsage operation reads them through this
		 * instance.
		 */
		public static final Engine instance = new Engine(PointUsage.class,false,false);

		public AttributeEngine<PointUsage.Attributes> _type;
		public AttributeEngine<PointUsage.Attributes> _verticalLimits;
		public AttributeEngine<PointUsage.Attributes> _applicability;
		public AttributeEngine<PointUsage.Attributes> _generateRestriction;
		public AttributeEngine<PointUsage.Attributes> _referenceLocation;

		protected Engine(Class<?> type,boolean isAbstract,boolean isFinal)
		{
			super((Class) type,isAbstract,isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// A single affectingContexts set is shared by all five attribute engines, while each
			// attribute gets its own new, empty contextual engine and optionality maps.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;

			// The type attribute is validated and compared through the PointUsageType enum engine.
			defaultEngine = new EnumTypeEngine(PointUsageType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_type = new AttributeEngine<PointUsage.Attributes>(Attributes.type,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

			defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_verticalLimits = new AttributeEngine<PointUsage.Attributes>(Attributes.verticalLimits,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

			// Applicability uses an array engine whose elements are each handled by the
			// ExtSpecialDayTimeTable class engine.
			defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(ExtSpecialDayTimeTable.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_applicability = new AttributeEngine<PointUsage.Attributes>(Attributes.applicability,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

			// A plain boolean engine serves the generateRestriction attribute; its unset state
			// travels as the separate null flag or as null.
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_generateRestriction = new AttributeEngine<PointUsage.Attributes>(Attributes.generateRestriction,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

			// The reference location is handled by a union engine built on the
			// PointUsageReferenceLocation engine.
			defaultEngine = new UnionTypeEngine(PointUsageReferenceLocation.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
			_referenceLocation = new AttributeEngine<PointUsage.Attributes>(Attributes.referenceLocation,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);

		}

		@Override
		public PointUsage create()
		{
			// The new instance has every reference attribute null and generateRestriction unset,
			// so calling getGenerateRestriction on it throws until a value is set.
			return new PointUsage();
		}
	}
}
