package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/*
	Abstract base of the flow role selections.
 */
@SuppressWarnings("unused")
public abstract class AbstractFlowRoleSelection  implements ModelClass
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_AbstractFlowRoleSelection";

	public enum Discriminator
	{
		_atfcm_FlowRoleSelection,
	}

	/* EXCLUDE: Generated method, do not edit */
	@SuppressWarnings("unused")
	public static Discriminator discriminator(AbstractFlowRoleSelection value)
	{
		return Discriminator.valueOf(value.typeId(AbstractFlowRoleSelection.class));
	}

	// -------- BEGIN INCLUDE -------------------------------------- //

	public enum DOMTypeId
	{
		A,
		L,
	}

	private DOMTypeId domTypeId;

	public void setDOMTypeId(DOMTypeId domTypeId)
	{
		this.domTypeId = domTypeId;
	}

	public DOMTypeId getDOMTypeId()
	{
		return domTypeId;
	}
	// -------- END INCLUDE  --------------------------------------- //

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
		if (!result && o instanceof AbstractFlowRoleSelection)
		{
			result = true;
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

	// No attributes of its own, so there are never attribute errors
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> attributeErrors = null;
		return attributeErrors;
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		return (ClassTypeDelta) delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	protected List<AttributeDelta> deltaAttributes(final AbstractFlowRoleSelection next, final DeltaContext context)
	{
		List<AttributeDelta> attributeDeltas = null;
		return attributeDeltas;
	}
	//</editor-fold>

	/* EXCLUDE: [copy constructor] - do not edit */
	//<editor-fold desc="Generated Copy Methods">
	protected void deepCopyAttributes(final AbstractFlowRoleSelection copy, final CopyContext context)
	{
	}
	//</editor-fold>

	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/* EXCLUDE: [validator constructor] - do not edit */
	public static class Engine extends ClassEngine
	{
		public static final Engine instance = new Engine(AbstractFlowRoleSelection.class, true, false);

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
		}

		/* EXCLUDE: Abstract Create - do not edit */
		//<editor-fold desc="Generated Abstract Create">
		@Override
		public AbstractFlowRoleSelection create()
		{
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.AbstractFlowRoleSelection\\'");
		}
		//</editor-fold>
	}
}
