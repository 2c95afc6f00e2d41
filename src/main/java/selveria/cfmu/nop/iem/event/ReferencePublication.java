package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.FileIdEngine;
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

public final class ReferencePublication
	implements ModelClass
{
	private String _id;
	private String _content;
	private String _name;
	private ReferencePublicationType _type;

	public static final String TYPE_ID = "nop_event_ReferencePublication";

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
		return typeId();
	}

	public void setId(String id_)
	{
		this._id = id_;
	}

	public String getId()
	{
		return _id;
	}

	public void setContent(String content_)
	{
		this._content = content_;
	}

	public String getContent()
	{
		return _content;
	}

	public void setName(String name_)
	{
		this._name = name_;
	}

	public String getName()
	{
		return _name;
	}

	public void setType(ReferencePublicationType type_)
	{
		this._type = type_;
	}

	public ReferencePublicationType getType()
	{
		return _type;
	}

	public int hashCode()
	{
		int code = 0;

		return code;
	}

	public final boolean equals(Object o)
	{
		return (o instanceof ComplexModelObject)
			? deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM))
			: false;
	}

	private static final long serialVersionUID = 1L;

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	public final ClassTypeValidationError validate(
		String role)
	{
		return validate(role, CURRENT_VERSION);
	}

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

	public final ClassTypeDelta delta(
		ModelObject rightSide)
	{
		return delta(rightSide, new DeltaContext(ExchangeModelType.IEM));
	}

	public ReferencePublication copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(
		ComplexModelObject o,
		EqualsContext context)
	{
		boolean equals = (this == o);
		if (!equals
			&& o instanceof ReferencePublication)
		{
			final ReferencePublication that = (ReferencePublication)o;
			equals = Engine.instance._id.deepEquals(_id, that._id, context)
				&& Engine.instance._content.deepEquals(_content, that._content, context)
				&& Engine.instance._name.deepEquals(_name, that._name, context)
				&& Engine.instance._type.deepEquals(_type, that._type, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(
		ValidateContext context, final NMVersion version)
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
		return  error;
	}

	protected ClassTypeValidationError validateClass(
		ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
			if (!isSupportedBy(version)) {
		        error = new ClassTypeValidationError();
		        error.setUnsupportedVersion(version.format(3));
	        }

		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
			context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(
			typeId(), error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(
		ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors,
			Engine.instance._id.validate(_id, context, version));

		errors = AttributeEngine.add(errors,
			Engine.instance._content.validate(_content, context, version));

		errors = AttributeEngine.add(errors,
			Engine.instance._name.validate(_name, context, version));

		errors = AttributeEngine.add(errors,
			Engine.instance._type.validate(_type, context, version));

		return errors;
	}

	public ReferencePublication deepCopy(
		CopyContext context)
	{
		final ReferencePublication copy = new ReferencePublication();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(
		ReferencePublication copy,
		CopyContext context)
	{
		copy._id = (String)Engine.instance._id.deepCopy(_id, context);
		copy._content = (String)Engine.instance._content.deepCopy(_content, context);
		copy._name = (String)Engine.instance._name.deepCopy(_name, context);
		copy._type = (ReferencePublicationType)Engine.instance._type.deepCopy(_type, context);
	}

	public ClassTypeDelta delta(
		ModelObject rightSide,
		DeltaContext context)
	{
		ClassTypeDelta delta = null;

		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rightSide);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if (rightSide == null)
			{
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(rightSide.typeId()))
			{
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(rightSide.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferencePublication)rightSide, context);

				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

	protected List<AttributeDelta> deltaAttributes(
		ReferencePublication rightSide,
		DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,
				Engine.instance._id.delta(_id, rightSide._id, context));

			deltas = AttributeEngine.add(deltas,
				Engine.instance._content.delta(_content, rightSide._content, context));

			deltas = AttributeEngine.add(deltas,
				Engine.instance._name.delta(_name, rightSide._name, context));

			deltas = AttributeEngine.add(deltas,
				Engine.instance._type.delta(_type, rightSide._type, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.id)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
					deltas = AttributeEngine.add(deltas,
						Engine.instance._id.delta(_id, rightSide._id, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.content)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.content);
					deltas = AttributeEngine.add(deltas,
						Engine.instance._content.delta(_content, rightSide._content, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.name)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
					deltas = AttributeEngine.add(deltas,
						Engine.instance._name.delta(_name, rightSide._name, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.type)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
					deltas = AttributeEngine.add(deltas,
						Engine.instance._type.delta(_type, rightSide._type, algorithm, context));
			}
		}

		return deltas;
	}

    static public enum Attributes
    	implements Versioned
    {
    	id,
    	content,
    	name,
    	type;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

	static public final class Engine
		extends ClassEngine
	{
		static public final Engine instance = new Engine(ReferencePublication.class, false, true);

		public AttributeEngine<Attributes> _id;
		public AttributeEngine<Attributes> _content;
		public AttributeEngine<Attributes> _name;
		public AttributeEngine<Attributes> _type;

		protected Engine(
			Class<?> type,
			boolean isAbstract,
			boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();

			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			affectingContexts.add(ValidationContext.DRON_NO_VALIDATION_EVENT);
			affectingContexts.add(ValidationContext.DRON_CREATE_EVENT);
			affectingContexts.add(ValidationContext.DRON_UPDATE_EVENT);

			{
				final TypeEngine defaultEngine =
					new TypedefTypeEngine(BackendIdEngine.instance);

				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine);
				contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine);
				contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine);
				contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT, null);

				_id = new AttributeEngine<Attributes>(
					Attributes.id,
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				final TypeEngine defaultEngine =
					new TypedefTypeEngine(FileIdEngine.instance);

				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine);
				contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine);
				contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine);
				contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT, null);

				_content = new AttributeEngine<Attributes>(
					Attributes.content,
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				final TypeEngine defaultEngine =
					new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
						"[a-zA-Z0-9_ \\-+/\\\\|*<>=,.;:?!\\u0022'~@#$%^&\\(\\)\\[\\]\\{\\}]{1,50}",
						" one to 50 lower or upper case letters A to Z or one to 50 digits 0 to 9 or one to 50 characters out of space, under score, minus, plus, back slash, vertical bar, asterisk, less than, greater than, equal to, comma, period, semicolon, colon, question mark, exclamation mark, double quotes, tilde, single quote, at sign, hash mark, Dollar sign, percent, caret sign ^, ampersand, rounded brackets (), squared brackets [] and braces {}");

				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
					"[a-zA-Z0-9_ \\-+/\\\\|*<>=,.;:?!\\u0022'~@#$%^&\\(\\)\\[\\]\\{\\}]{1,50}",
					" one to 50 lower or upper case letters A to Z or one to 50 digits 0 to 9 or one to 50 characters out of space, under score, minus, plus, back slash, vertical bar, asterisk, less than, greater than, equal to, comma, period, semicolon, colon, question mark, exclamation mark, double quotes, tilde, single quote, at sign, hash mark, Dollar sign, percent, caret sign ^, ampersand, rounded brackets (), squared brackets [] and braces {}"));
				contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
					"[a-zA-Z0-9_ \\-+/\\\\|*<>=,.;:?!\\u0022'~@#$%^&\\(\\)\\[\\]\\{\\}]{1,50}",
					" one to 50 lower or upper case letters A to Z or one to 50 digits 0 to 9 or one to 50 characters out of space, under score, minus, plus, back slash, vertical bar, asterisk, less than, greater than, equal to, comma, period, semicolon, colon, question mark, exclamation mark, double quotes, tilde, single quote, at sign, hash mark, Dollar sign, percent, caret sign ^, ampersand, rounded brackets (), squared brackets [] and braces {}"));
				contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
					"[a-zA-Z0-9_ \\-+/\\\\|*<>=,.;:?!\\u0022'~@#$%^&\\(\\)\\[\\]\\{\\}]{1,50}",
					" one to 50 lower or upper case letters A to Z or one to 50 digits 0 to 9 or one to 50 characters out of space, under score, minus, plus, back slash, vertical bar, asterisk, less than, greater than, equal to, comma, period, semicolon, colon, question mark, exclamation mark, double quotes, tilde, single quote, at sign, hash mark, Dollar sign, percent, caret sign ^, ampersand, rounded brackets (), squared brackets [] and braces {}"));
				contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT, null);

				_name = new AttributeEngine<Attributes>(
					Attributes.name,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

			{
				final TypeEngine defaultEngine =
					new EnumTypeEngine(ReferencePublicationType.Engine.instance);

				final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

				contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, new EnumTypeEngine(ReferencePublicationType.Engine.instance));
				contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, new EnumTypeEngine(ReferencePublicationType.Engine.instance));
				contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT, null);

				contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, new EnumTypeEngine(ReferencePublicationType.Engine.instance));
				contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT, null);

				_type = new AttributeEngine<Attributes>(
					Attributes.type,
					false,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts);
			}

		}

		public ReferencePublication create() {
			return new ReferencePublication();
		}
	}

}
