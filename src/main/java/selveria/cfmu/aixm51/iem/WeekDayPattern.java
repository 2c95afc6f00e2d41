/*
 * Specialises AbstractDayPattern for week-day codes and adds no attributes of its own. Equality,
 * copy, validation and delta leave attribute work to the superclass. On top of that, this class
 * adds a type check on equality, its own type id in deltas and validation results, and visit
 * tracking keyed by object or by object pair. Engine.instance extends the superclass engine only
 * to create WeekDayPattern instances.
 */
package selveria.cfmu.aixm51.iem;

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

public class WeekDayPattern extends AbstractDayPattern<CodeWeekDayType>
{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId and compared in delta, so a WeekDayPattern differs by type from any
	 * object reporting another id.
	 */
	public final static String TYPE_ID = "aixm51_WeekDayPattern";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId()
	{
		return this;
	}
	
	@Override
	public String typeId(Class<?> invokerClass)
	{	
		// Answers TYPE_ID when asked for this class or its direct superclass, and defers to the
		// superclass for any other invoker.
		return invokerClass ==  WeekDayPattern.class ||
			   invokerClass ==  WeekDayPattern.class.getSuperclass()
		? TYPE_ID
		: super.typeId(invokerClass);
	
	}

	@Override
	public int hashCode()
	{
		int code = 0;
		
		// The hash comes entirely from the superclass because this class adds no fields.
		code = super.hashCode();
	
		return code;
	}
	
// ModelObject
	
	@Override
	public WeekDayPattern copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	
// ComplexModelObject
	
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		boolean equals = this == o;
		
		if(!equals)
		{
			// The superclass compares the shared day-pattern attributes; the instanceof check then
			// rejects any object that matched there but is not a WeekDayPattern.
			equals = super.deepEquals(o,context);
			
			if(equals && !(o instanceof WeekDayPattern))
			{
				equals = false;
			}
		}

		return equals;
	}
	
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
	{
	 	ClassTypeValidationError error = null;

		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs, so a cycle that reaches it
			// again returns the stored details instead of recursing.
			context.setVisited(this);
						
			error = validateClass(context,version);
			
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) 
	{		
		// Superclass errors come first and are then merged with this class's own attribute errors
		// under this type id.
		ClassTypeValidationError error = super.validateClass(context,version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
		
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
				
		error = ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
		return error;
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors;
		// This class declares no attributes, so there is nothing to validate and the list stays
		// null.
		errors = null;

		return errors;
	}
	
	@Override
	public WeekDayPattern deepCopy(CopyContext context) 
	{
		WeekDayPattern copy = new WeekDayPattern();
		deepCopyAttributes(copy,context);
		return copy;
	}
	
	protected void deepCopyAttributes(WeekDayPattern copy, CopyContext context) 
	{
		// All state lives in the superclass, which copies it into the new instance.
		super.deepCopyAttributes(copy,context);
	}
	
	@Override
	public ClassTypeDelta delta(ModelObject o,DeltaContext context) 
	{
		ClassTypeDelta delta = null;
		
		// Keyed by the ordered pair of this object and o, so a repeated comparison of the same
		// pair returns the recorded delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);	
			
			if(o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(o.typeId()))
			{
				// A differing type id yields only a type-id delta, and the attributes are not
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal type ids lead to an attribute comparison through the superclass; when
				// there are no differences, delta stays null and nothing is stored.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((WeekDayPattern) o,context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());	
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if(delta != null) context.setVisitedDetails(identityPair,delta);		
		}
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(WeekDayPattern that, DeltaContext context) 
	{	
		// Only the inherited attributes are compared, since this class declares none.
		List<AttributeDelta> deltas = super.deltaAttributes(that,context);
		return deltas;
		
	}


	
	public enum Attributes implements Versioned
	{
		/**
		 * Lists days, startTime and endTime as attribute keys; each constant reports support for
		 * any version.
		 */
		days,
		startTime,
		endTime
		;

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
	
	public static class Engine extends AbstractDayPattern.Engine
	{
		/**
		 * The shared engine is built as non-abstract and non-final, in line with the class itself
		 * not being final.
		 */
		public final static Engine instance = new Engine(WeekDayPattern.class,false,false);
		
		
		protected Engine(Class<?> type, boolean abstractClass, boolean isFinal) 
		{	
			super(type, abstractClass, isFinal);
		}
		
		protected void initialise() 
		{
			// Adds no attribute engines, so all setup comes from the superclass.
			super.initialise();
		}
		
		@Override
		public WeekDayPattern create() 
		{
			// Gives the framework's engine a new empty instance of this exact type.
			return new WeekDayPattern();
		}
	}

}
