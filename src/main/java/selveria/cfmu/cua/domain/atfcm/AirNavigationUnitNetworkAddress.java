/*
 * Holds a network address for an air navigation unit as two attributes: an enumerated address type
 * and a free-text info string. Equality, validation, copying and delta computation each go through
 * the per-attribute AttributeEngine fields of the shared Engine singleton. Class-level checks come
 * from an optional static Helper, whose error constants are added to the attribute errors.
 * Validation and delta record each object, or each compared pair, as visited in the supplied
 * context, so a revisit returns the stored result instead of recomputing it.
 */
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AirNavigationUnitNetworkAddress implements ModelClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until initialise is called; while it is null, validateClass reports only
	 * attribute errors.
	 */
	private static  Helper helper ;
	public interface Helper
	{  public AirNavigationUnitNetworkAddressValidationError[] validate(AirNavigationUnitNetworkAddress self, ValidateContext ctx);
	}
	/**
	 * Static, so the helper applies to every instance, and a later call replaces the earlier one.
	 */
	public static void initialise(Helper h) {helper = h;}

	public static final String TYPE_ID = "_atfcm_AirNavigationUnitNetworkAddress";
	public String typeId(){return TYPE_ID;}
	public Object deltaId(){return this;}
	public String typeId(Class<?> invokerClass) { return typeId();}


	public void setType(FplAddressType v) {_type = v;}
	public FplAddressType getType() {return _type;}
	private FplAddressType _type;

	public void setInfo(String v) {_info = v;}
	public String getInfo() {return _info;}
	private String _info;

	public static class Engine extends ClassEngine
	{
    /**
     * Shared by all instances and built in the static block below, with isAbstract and isFinal
     * both false.
     */
    public final static Engine instance;

		/**
		 * Assigned only in initialise; deepEquals, validation, copying and delta all dereference
		 * these fields.
		 */
		public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _info;

    static{instance = new Engine(AirNavigationUnitNetworkAddress.class, false, false);}

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {super((Class) type, isAbstract, isFinal);}
    @Override
    protected void initialise()
    {
      super.initialise();
      // This one set is shared by both attribute engines, and, like the per-context maps below, it
      // is left empty, so no attribute gets a context-specific type engine or presence rule.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
        // The type is checked through the FplAddressType enum engine, and info through a typedef
        // engine wrapping VarDescriptionEngine.
        TypeEngine _typeEngine = new EnumTypeEngine(FplAddressType.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _typeConTypeEngine = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _typeConPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _type = new AttributeEngine<Attributes>(Attributes.type,false,_typeEngine,_typeConTypeEngine,_typeConPres,affectingContexts);
        TypeEngine _infoEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> _infoConTypeEngine = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> _infoConPres = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
        _info = new AttributeEngine<Attributes>(Attributes.info,false,_infoEngine,_infoConTypeEngine,_infoConPres,affectingContexts);
    }

    @Override
    public AirNavigationUnitNetworkAddress create()
    {
      AirNavigationUnitNetworkAddress instance = new AirNavigationUnitNetworkAddress();
      return instance;
    }
  }

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which keeps hashCode consistent with the attribute-based
		// equals but puts all instances in the same hash bucket.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object obj)
	{
		// Each call compares with a fresh IEM equality context; a ComplexModelObject of another
		// class compares unequal unless it is this same reference.
		if (obj instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
	}


	public boolean deepEquals(ComplexModelObject source,EqualsContext context)
  {
		AirNavigationUnitNetworkAddress modelObj = null;
		// The same reference is equal at once; otherwise only another instance of this class can
		// match, and both attributes must be equal under their engines.
		boolean ans = this == source;

		if (ans == false && source instanceof AirNavigationUnitNetworkAddress)
    {
      modelObj = (AirNavigationUnitNetworkAddress) source;
			ans = Engine.instance._type.deepEquals(_type,modelObj._type,context) && Engine.instance._info.deepEquals(_info,modelObj._info,context);
    }
    return ans;
  }

  /**
   * Version 24.0.0 is used by every overload that is not given a version.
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
		// The role-only form validates in an IEM context under ValidationContext.DEFAULT.
		return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context,CURRENT_VERSION);
  }


  @Override
	public ClassTypeValidationError validate(ValidateContext context,NMVersion version)
	{
		ClassTypeValidationError result = null;
		// The object is marked visited before validateClass runs, so a cycle that leads back here
		// gets whatever details are stored at that moment instead of recursing.
		if(context.wasVisited(this))
      result = (ClassTypeValidationError)context.getVisitedDetails(this);
    else
    {
      context.setVisited(this);
      result  = validateClass(context,version);
      context.setVisitedDetails(this,result);
    }
    return result;
  }

	public enum Attributes implements Versioned
	{
		type,
		info
		;
      /**
       * Every attribute reports support for every version, so the version never filters attributes
       * out.
       */
      public boolean isSupportedBy(NMVersion version) {return true;}
    }

  public boolean isSupportedBy(NMVersion version) {return true;}

  protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version)
	{
    ClassTypeValidationError result = null;
    // isSupportedBy returns true here, so result stays null unless a subclass overrides it.
    if(!isSupportedBy(version))
    {
      result = new ClassTypeValidationError();
      result.setUnsupportedVersion(version.format(3));
    }

		List<AttributeValidationError> attrs = validateAttributes(context,version);
		String[] emArClsRes    = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> emClsRes = null;
		final ValidationContext vCtx = ValidationContext.get(context);
		// The switch has only a default branch, so every validation context runs the helper check,
		// and emClsRes stays null.
		switch(vCtx)
		{
			default:
				AirNavigationUnitNetworkAddressValidationError res[] = null;
				if(helper != null) res = helper.validate(this,context);
				if(res != null)
        {
          // Helper errors are reduced to their constant names; for example, INCORRECT_SITA becomes
          // the string "INCORRECT_SITA".
          emArClsRes = new String[res.length];
          for(int i = 0; i < res.length; i++)
            emArClsRes[i] = res[i].name();
        }
		}
		// Merges the type id, the version error, the attribute errors and the helper error names
		// into the single class result.
		return ClassTypeEngine.add(typeId(),result,attrs,emArClsRes,emClsRes);
	}


  private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version)
	{
		List<AttributeValidationError> theseErrors = null;
		// Starts from a null list, and each add call accumulates that attribute's errors, if any.
		theseErrors = AttributeEngine.add(theseErrors,Engine.instance._type.validate(_type,context,version));
		theseErrors = AttributeEngine.add(theseErrors,Engine.instance._info.validate(_info,context,version));
		return theseErrors;
	}


	@Override
	public AirNavigationUnitNetworkAddress copy()
  {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

	@Override
	public AirNavigationUnitNetworkAddress deepCopy(CopyContext context)
	{
		// Creates the copy with a plain constructor, then fills both attributes through their
		// engines, using the same copy context.
		AirNavigationUnitNetworkAddress copy = new AirNavigationUnitNetworkAddress();
		deepCopyAttributes(copy,context);
		return copy;
	}

	protected void deepCopyAttributes(AirNavigationUnitNetworkAddress modelCopy,CopyContext context)
	{
		// The casts depend on each engine's deepCopy returning the same type as the attribute it
		// copies.
		modelCopy._type = (FplAddressType) Engine.instance._type.deepCopy(_type,context);
		modelCopy._info = (String) Engine.instance._info.deepCopy(_info,context);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject newInstance)
	{
		return delta(newInstance,new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public ClassTypeDelta delta(ModelObject newInstance,DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of both objects keys the visited map, so the same comparison reached twice
		// within an object graph is computed only once.
		IdentityPair<ModelObject> ident = new IdentityPair<ModelObject>(this,newInstance); 
		if(context.wasVisited(ident))
			delta = (ClassTypeDelta) context.getVisitedDetails(ident);
		else
		{
			context.setVisited(ident);
			// A null new instance gives only a null delta, with left false and right true, and its
			// attributes are not compared.
			if(newInstance == null)
			{
				delta  = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if(!typeId().equals(newInstance.typeId()))
			{
				// A different type id gives only a type-id delta; attributes are compared only
				// when the ids match.
				delta  = new ClassTypeDelta();
				StringTypeDelta newIdDelta = new StringTypeDelta();
				newIdDelta.setLeft(typeId());
				newIdDelta.setRight(newInstance.typeId());
				delta.setTypeIdDelta(newIdDelta);
			}
			else
			{
				// A null list means no attribute differs, so delta stays null.
				List<AttributeDelta> ads = deltaAttributes((AirNavigationUnitNetworkAddress)newInstance,context);
				if(ads != null)
				{
					delta  = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] adArray = new AttributeDelta[ads.size()];
					ads.toArray(adArray);
					delta.setAttributeDeltas(adArray);
				}
			}
			// Only non-null deltas are stored, so an unchanged pair stays marked visited without
			// any details.
			if(delta != null) context.setVisitedDetails(ident,delta);
		}
		return delta;
	}


  protected List<AttributeDelta> deltaAttributes(AirNavigationUnitNetworkAddress newObj,DeltaContext context)
	{
		List<AttributeDelta> res = null;
		// With no policy for this type, both attributes are compared with the default algorithm;
		// with a policy, only the attributes it lists are compared, each with the policy's
		// algorithm.
		ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
		if(policy == null)
			{
				res = AttributeEngine.add(res,Engine.instance._type.delta(_type,newObj._type,context));
				res = AttributeEngine.add(res,Engine.instance._info.delta(_info,newObj._info,context));
			}
		else
		{
			TypeDeltaAlgorithm algo = null;
			if(policy.containsAttribute(Attributes.type))
			{
				algo = policy.getTypeDeltaAlgorithm(Attributes.type);
				res = AttributeEngine.add(res,Engine.instance._type.delta(_type,newObj._type,algo,context));
			}
			if(policy.containsAttribute(Attributes.info))
			{
				algo = policy.getTypeDeltaAlgorithm(Attributes.info);
				res = AttributeEngine.add(res,Engine.instance._info.delta(_info,newObj._info,algo,context));
			}
		}
		return res;
	}
}
