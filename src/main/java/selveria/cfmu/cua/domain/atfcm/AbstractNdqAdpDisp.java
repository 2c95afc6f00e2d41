package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/*
	Abstract base of the ADP display requests.
 */
@SuppressWarnings("unused")
public abstract class AbstractNdqAdpDisp  implements ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_AbstractNdqAdpDisp";

	/* INCLUDE: Add to attributes below */
	//<editor-fold desc="Attribute Definitions">
	private NdqAdpDisp _delegate;
	//</editor-fold>

	/* EXCLUDE: Attribute declarations section - do not edit */
	//<editor-fold desc="Generated Attribute Declarations">
	public enum Attributes implements Versioned
	{
		delegate;

		public boolean isSupportedBy(final NMVersion version)
		{
			return true;
		}
	}
	//</editor-fold>

	public enum Discriminator
	{
		_atfcm_NdqAdpDispFmpTxt,
_atfcm_NdqAdpDispRepHist,
_atfcm_NdqAdpDispFmpTxtAll,
_atfcm_NdqAdpDispCur,
_atfcm_NdqAdpDispHist,
_atfcm_NdqAdpDispDisp,
	}

	/* EXCLUDE: Generated method, do not edit */
	@SuppressWarnings("unused")
	public static Discriminator discriminator(AbstractNdqAdpDisp value)
	{
		return Discriminator.valueOf(value.typeId(AbstractNdqAdpDisp.class));
	}

	/* EXCLUDE: Generated type identifier methods - do not edit */
	//<editor-fold desc="Generated Type Identifier Methods">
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
	//</editor-fold>

	/* EXCLUDE: Attribute getters/setters - do not edit */
	//<editor-fold desc="Attribute Getters/Setters">
	public void setDelegate(NdqAdpDisp _delegate)
	{
		this._delegate = _delegate;
	}

	public NdqAdpDisp getDelegate()
	{
		return _delegate;
	}
	//</editor-fold>

	/* EXCLUDE: [hashCode], [equals] and [deep equals] */
	//<editor-fold desc="Generated HashCode, Equals and Deep Equals">
	@Override
	public int hashCode()
	{
		int result = 0;
		return result;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		else
			return false;
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean result = this == o;
		if (!result && o instanceof AbstractNdqAdpDisp)
		{
			AbstractNdqAdpDisp that = (AbstractNdqAdpDisp)o;
			result = Engine.instance._delegate.deepEquals(this._delegate, that._delegate, context);
		}
		return result;
	}
	//</editor-fold>

	/* EXCLUDE: [validate] [delta] - do not edit */
	//<editor-fold desc="Generated Validate and Delta">
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError classError = null;

		if (!isSupportedBy(version))
		{
			classError = new ClassTypeValidationError();
			classError.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), classError, attributeErrors, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> attributeErrors = null;
		
		attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._delegate.validate(this._delegate, context, version));
		
		return attributeErrors;
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	protected List<AttributeDelta> deltaAttributes(final AbstractNdqAdpDisp next, final DeltaContext context)
	{
		List<AttributeDelta> attributeDeltas = null;
		ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_AbstractNdqAdpDisp");

		if (classPolicy == null)
		{
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._delegate.delta(this._delegate, next._delegate, context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.delegate))
			{
				TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delegate);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._delegate.delta(this._delegate, next._delegate, typeDeltaAlgorithm, context));
			}
		}
		return attributeDeltas;
	}
	//</editor-fold>

	/* EXCLUDE: [copy constructor] - do not edit */
	//<editor-fold desc="Generated Copy Methods">
	protected void deepCopyAttributes(final AbstractNdqAdpDisp copy, final CopyContext context)
	{
		copy._delegate = (NdqAdpDisp) Engine.instance._delegate.deepCopy(this._delegate, context);
	}
	//</editor-fold>

	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/* EXCLUDE: [validator constructor] - do not edit */
	public static class Engine extends ClassEngine
	{
		public static final Engine instance = new Engine(AbstractNdqAdpDisp.class, true, false);
		/* INCLUDE: Add to members strategies below */
		//<editor-fold desc="Member Strategies">
		public AttributeEngine<Attributes> _delegate;
		//</editor-fold>

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			/* EXCLUDE: Attribute declarations section - do not edit */
			//<editor-fold desc="Attribute Definitions">
			TypeEngine _delegateEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.NdqAdpDisp.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _delegateContextTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _delegateContextAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_delegate = new AttributeEngine<Attributes>(Attributes.delegate, false, _delegateEngine, _delegateContextTypeEngines, _delegateContextAttributePresences, affectingContexts);
			//</editor-fold>

		}

		/* EXCLUDE: Abstract Create - do not edit */
		//<editor-fold desc="Generated Abstract Create">
		@Override
		public AbstractNdqAdpDisp create()
		{
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractNdqAdpDisp\\'");
		}
		//</editor-fold>
	}
}
